/*
 * Shows the favorites screen in the same activity_main ViewPager as the main screen, but with a
 * single tab. The adapter gets a title resource and a list kind, paired by position, so tab 0
 * lists RecipesListEnum.FAVORITE_RECIPES_LIST under tab_text_favorites.
 */
package com.cyretor.tamilrecipes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.cyretor.tamilrecipes.entity.RecipesListEnum;
import com.cyretor.tamilrecipes.ui.favorites.BasicFavoriteRecipeListSectionsPagerAdapter;

/**
 * The favorites screen: one tab listing the recipes marked as favorite.
 */
public class FavoriteRecipesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new BasicFavoriteRecipeListSectionsPagerAdapter(this, getSupportFragmentManager(),
                new int[]{R.string.tab_text_favorites},
                new RecipesListEnum[]{RecipesListEnum.FAVORITE_RECIPES_LIST}));
    }
}
