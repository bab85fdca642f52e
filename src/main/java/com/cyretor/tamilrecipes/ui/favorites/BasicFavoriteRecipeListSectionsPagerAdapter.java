package com.cyretor.tamilrecipes.ui.favorites;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyretor.tamilrecipes.entity.RecipesListEnum;

public class BasicFavoriteRecipeListSectionsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Each adapter keeps the titles it was built with.
     */
    private int[] mTabTitles = new int[]{};
    private RecipesListEnum[] mRecipesListToDisplay;
    private final Context mContext;

    public BasicFavoriteRecipeListSectionsPagerAdapter(Context context, FragmentManager fm, int[] tabTitlesToUse, RecipesListEnum[] recipesListToDisplay) {
        super(fm);
        mContext = context;
        mTabTitles = tabTitlesToUse;
        mRecipesListToDisplay = recipesListToDisplay;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        // Return a BasicFavoriteRecipeListFragment for the 1-based section number.
        return BasicFavoriteRecipeListFragment.newInstance((position + 1), mRecipesListToDisplay);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitlesToUse must be at least as long as the lists array, or getItem and the titles
        // fall out of step.
        return mContext.getResources().getString(mTabTitles[position]);
    }

    @Override
    public int getCount() {
        // One page per tab title.
        return mTabTitles.length;
    }
}
