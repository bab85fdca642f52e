/*
 * Holds the detail screen's views, found once by id from the root view given to the constructor,
 * plus the recipe currently shown. The fragment's observers, setRecipeDetail and its menu
 * callbacks all read and write this one shared holder.
 */
package com.cyretor.tamilrecipes.ui.reciepedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.entity.Recipe;

public class RecipeDetailViewHolder {
    public ImageView mRecipeImage;
    public TextView mRecipeNameTextView;
    public TextView mVotes;
    public TextView mRecipeCreateDate;
    public RatingBar mRatingBar;
    public ListView mRecipeItemListView;
    public TextView myRatingTextView;
    public ImageView mFavoriteIcon;
    public ImageView myRatingIcon;
    /**
     * Last recipe delivered by the observer, possibly null; only the fragment assigns it.
     */
    public Recipe mRecipe;
    public RecipeDetailViewHolder(View rootView)
    {
        mRecipeImage = rootView.findViewById(R.id.recipeImage);
        mRecipeNameTextView = rootView.findViewById(R.id.recipeName);
        mRatingBar = rootView.findViewById(R.id.ratingBar);
        mVotes = rootView.findViewById(R.id.votes);
        mFavoriteIcon = rootView.findViewById(R.id.favoriteIcon);
        myRatingIcon = rootView.findViewById(R.id.myRatingIcon);
        myRatingTextView = rootView.findViewById(R.id.myRatingText);
        mRecipeItemListView = rootView.findViewById(R.id.listView);
        mRecipeCreateDate = rootView.findViewById(R.id.recipeCreateDate);
    }
}
