package com.cyretor.tamilrecipes.ui.reciepedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.entity.Recipe;

/**
 * Holds the detail screen's views, found once from the inflated layout, plus the recipe they
 * currently show.
 */
public class RecipeDetailViewHolder {
    public ImageView mRecipeImage;
    public TextView mRecipeNameTextView;
    public TextView mVotes;
    public TextView mRecipeCreateDate;
    public RatingBar mRatingBar;
    /**
     * Also set again in setRecipeDetail from the same id before the adapter is attached.
     */
    public ListView mRecipeItemListView;
    public TextView myRatingTextView;
    public ImageView mFavoriteIcon;
    public ImageView myRatingIcon;
    /**
     * Null until the first non-null recipe is delivered; the fragment writes it from its LiveData
     * observers.
     */
    public Recipe mRecipe;
    public RecipeDetailViewHolder(View rootView)
    {
        mRecipeImage = (ImageView)rootView.findViewById(R.id.recipeImage);
        mRecipeNameTextView = (TextView)rootView.findViewById(R.id.recipeName);
        mRatingBar = (RatingBar)rootView.findViewById(R.id.ratingBar);
        mVotes = (TextView)rootView.findViewById(R.id.votes);
        mFavoriteIcon = (ImageView)rootView.findViewById(R.id.favoriteIcon);
        myRatingIcon = (ImageView)rootView.findViewById(R.id.myRatingIcon);
        myRatingTextView = (TextView)rootView.findViewById(R.id.myRatingText);
        mRecipeItemListView = (ListView)rootView.findViewById(R.id.listView);
        mRecipeCreateDate = (TextView)rootView.findViewById(R.id.recipeCreateDate);
    }
}
