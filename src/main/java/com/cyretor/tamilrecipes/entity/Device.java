package com.cyretor.tamilrecipes.entity;

import android.content.Context;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.data.RecipeRepository;

import java.util.UUID;

/**
 * Helper device class to get device id.
 */
public class Device {

    /**
     * Returns application unique clientId stored in database. If the clientid is not yet
     * stored, then it will create a new clientId and stored in database
     * and returns this id.
     * @param context context of calling class.
     * @return Returns clientId.
     */
    public synchronized static String id(final Context context) {
        // Synchronized on the class, so two concurrent first calls in one process cannot each
        // generate and store a different id.
        RecipeRepository recipeRepository = new RecipeRepository(context);
        RecipeConfig recipeConfig = recipeRepository.getRecipeMetaData();
        String deviceId = recipeConfig.ClientId;
        // A null ClientId means none is stored yet; once stored, later calls return it without
        // regenerating.
        if (deviceId == null) {
            RecipeHelperUtil recipeHelperUtil = new RecipeHelperUtil();
            String appKey = context.getString(R.string.app_key);
            UUID uuid = UUID.randomUUID();
            // The stored id is the HMAC of a random UUID keyed with the app key, not the UUID
            // itself.
            deviceId = recipeHelperUtil.getAuthCode(context, appKey, uuid.toString());
            recipeRepository.updateClientId(deviceId);
        }
        return deviceId;
    }
}
