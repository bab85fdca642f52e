/*
 * Opens one recipe's detail screen. It passes the recipe id and URL path carried in its intent to
 * a RecipeDetailFragment, which it places in the content area.
 */
package com.cyretor.tamilrecipes;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyretor.tamilrecipes.ui.reciepedetail.RecipeDetailFragment;

/**
 * Hosts RecipeDetailFragment for one recipe, given by id or, when the id is 0, by URL path.
 */
public class RecipeDetailActivity extends AppCompatActivity {

    /**
     * Building the intent here keeps the extra keys the same ones onCreate reads back. Passing 0
     * as recipeId leaves the fragment to go by recipeUrlPath.
     */
    public static Intent newIntent(Context context, int recipeId, String recipeUrlPath) {
        Intent intent = new Intent(context, RecipeDetailActivity.class);
        intent.putExtra(RecipeDetailFragment.RECIPE_ID, recipeId);
        intent.putExtra(RecipeDetailFragment.RECIPE_URL_PATH, recipeUrlPath);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores its own copy, and adding again would stack a second one. A missing id extra
        // reads as 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, RecipeDetailFragment.newInstance(
                            getIntent().getIntExtra(RecipeDetailFragment.RECIPE_ID, 0),
                            getIntent().getStringExtra(RecipeDetailFragment.RECIPE_URL_PATH)))
                    .commit();
        }
    }
}
