/*
 * Holds the child views of one recipe row, found once when the row is created so that each bind
 * only sets their contents. The constructor puts the click listener on the whole row and stores
 * the holder as the row's tag. The fragment's click handler uses that tag to get back to the
 * holder and its adapter position.
 */
package com.cyretor.tamilrecipes.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.tamilrecipes.R;

public class RecipeViewHolder extends RecyclerView.ViewHolder
{
    public final TextView mRecipeNameItemView;
    public final ImageView mRecipeImage;
    public final RatingBar mRatingBar;
    public final TextView mVotes;
    public final TextView mRecipeCreateDate;
    public final ImageView mFavoriteIcon;
    public final ImageView myRatingIcon;
    public final TextView myRatingTextView;
    private View.OnClickListener mOnItemClickListener;

    public RecipeViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView);

        mRecipeNameItemView = itemView.findViewById(R.id.recipeName);
        mRecipeImage = itemView.findViewById(R.id.recipeImage);
        mRatingBar = itemView.findViewById(R.id.ratingBar);
        mVotes = itemView.findViewById(R.id.votes);
        mFavoriteIcon = itemView.findViewById(R.id.favoriteIcon);
        myRatingIcon = itemView.findViewById(R.id.myRatingIcon);
        myRatingTextView = itemView.findViewById(R.id.myRatingText);
        mRecipeCreateDate = itemView.findViewById(R.id.recipeCreateDate);
        mOnItemClickListener = onItemClickListener;
        itemView.setOnClickListener(onItemClickListener);
        // Without this tag the fragment's click handler would have no holder to ask for the
        // position.
        itemView.setTag(this);
    }

}
