package com.cyretor.tamilrecipes.entity;

/**
 * Enum class for recipes list type. This is used to query the different set of
 * recipes.
 */
public enum RecipesListEnum {
    /**
     * Each constant selects one recipe list to query; it carries no data.
     */
    RECENT_RECIPES_LIST,
    POPULAR_RECIPES_LIST,
    FAVORITE_RECIPES_LIST
}
