/*
 * Gives a pager one recipe list fragment per tab and uses the title resource ids for both the page
 * count and the page titles. The list-kind array has to hold at least as many entries as there are
 * titles, because each fragment reads the entry at its own position.
 */
package com.cyretor.tamilrecipes.ui.main;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyretor.tamilrecipes.entity.RecipesListEnum;

/**
 * A [FragmentPagerAdapter] that returns a recipe list fragment for each tab.
 */
public class BasicRecipeListSectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each pager adapter keeps the titles it was built with.
     */
    private int[] mTabTitles = new int[]{};
    private final Context mContext;
    private RecipesListEnum[] mRecipesListToDisplay;

    public BasicRecipeListSectionsPagerAdapter(Context context, FragmentManager fm,
                                               int[] tabTitles, RecipesListEnum[] recipesListToDisplay) {
        super(fm);
        mContext = context;
        mTabTitles = tabTitles;
        mRecipesListToDisplay = recipesListToDisplay;
    }

    @Override
    public Fragment getItem(int position) {

        // Pager positions start at 0 but the fragment expects tab numbers from 1, so position 0
        // becomes tab 1 and reads the first list kind.
        return BasicRecipeListFragment.newInstance(position + 1, mRecipesListToDisplay);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mContext.getResources().getString(mTabTitles[position]);
    }

    @Override
    public int getCount() {

        return mTabTitles.length;
    }
}
