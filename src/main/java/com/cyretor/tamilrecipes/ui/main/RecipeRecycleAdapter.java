/*
 * Binds a list of BasicRecipe objects to RecyclerView rows. It inflates one row layout per view
 * holder and fills the text, rating, icons and image from the recipe at that position. The list
 * arrives through setRecipes, which redraws every row, and getItemCount reports zero rows until
 * then. The click listener given to the constructor is passed to every holder created, so one
 * listener serves all rows.
 */
package com.cyretor.tamilrecipes.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.entity.BasicRecipe;
import com.cyretor.tamilrecipes.entity.RecipeHelperUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RecipeRecycleAdapter extends RecyclerView.Adapter<RecipeViewHolder> {

    private final LayoutInflater mInflater;
    private List<BasicRecipe> mBasicRecipes; // Cached copy of BasicRecipes
    private View.OnClickListener mOnItemClickListener;

    public RecipeRecycleAdapter(Context context,
                                View.OnClickListener onItemClickListener) {

        mInflater = LayoutInflater.from(context);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.recipe_recyclerview_item, parent, false);
        return new RecipeViewHolder(itemView, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, int position) {

        if (mBasicRecipes != null) {
            BasicRecipe currentRecipe = mBasicRecipes.get(position);
            holder.mRecipeNameItemView.setText(currentRecipe.Name);
            // intValue keeps only the whole part, so a rating of 4.7 shows as 4 stars.
            holder.mRatingBar.setRating(currentRecipe.Ratings.intValue());
            // Votes and MyRatings are shown in parentheses: 12 votes appear as (12) and a rating
            // of 3 as (3), .
            holder.mVotes.setText("(" + currentRecipe.Votes + ")");
            holder.myRatingTextView.setText("(" + currentRecipe.MyRatings + "), ");
            holder.mRecipeCreateDate.setText(new RecipeHelperUtil().ConvertRoomDbDate(currentRecipe.UpdatedOn));

            // Both branches set an icon because rows are recycled. Setting only one would leave
            // the previous recipe's icon on a reused row.
            if (currentRecipe.IsFavorite != 0) {
                holder.mFavoriteIcon.setImageResource(R.drawable.ic_favorite_filled_blue_16dp);
            } else {
                holder.mFavoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_16dp);
            }

            if (currentRecipe.MyRatings > 0) {
                holder.myRatingIcon.setImageResource(R.drawable.ic_star_blue_16dp);
            } else {
                holder.myRatingIcon.setImageResource(R.drawable.ic_star_border_black_16dp);
            }

            String localFolderUrl = "file:///android_asset/images/" + currentRecipe.ImagePath;
            Picasso.get().load(localFolderUrl).into(holder.mRecipeImage);


        } else {
            // Covers the case of data not being ready yet.
            holder.mRecipeNameItemView.setText("No Word");
        }
    }

    public void setRecipes(List<BasicRecipe> basicRecipes) {
        // The list is stored as given, the same object the fragment keeps in mRecipes, so a
        // position means the same recipe in both places.
        mBasicRecipes = basicRecipes;
        notifyDataSetChanged();
    }

    // getItemCount() is called many times, and when it is first called,
    // BasicRecipe has not been updated (means initially, it's null, and we can't return null).
    @Override
    public int getItemCount() {

        if (mBasicRecipes != null) {
            return mBasicRecipes.size();
        }
        else {
            return 0;
        }
    }
}
