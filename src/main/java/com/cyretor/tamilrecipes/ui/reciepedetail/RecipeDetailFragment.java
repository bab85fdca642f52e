/*
 * Shows one recipe in detail and lets the user mark it as a favorite or give it a personal rating.
 * newInstance stores a recipe id and a URL path as arguments. onCreateView observes the recipe by
 * id when that id is non-zero, and by URL path otherwise; each non-null delivery is kept in the
 * view holder and drawn by setRecipeDetail. setRecipeDetail fills the header views, parses the
 * recipe text into list rows for RecipeItemArrayAdapter and invalidates the options menu, so
 * onPrepareOptionsMenu can colour the favorite and rating icons. Menu selections write changes
 * through RecipeDetailViewModel, the same instance obtained in onCreateView.
 */
package com.cyretor.tamilrecipes.ui.reciepedetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.entity.Recipe;
import com.cyretor.tamilrecipes.entity.RecipeHelperUtil;
import com.cyretor.tamilrecipes.parser.ParsedRecipe;
import com.cyretor.tamilrecipes.parser.RecipeDetailParser;
import com.squareup.picasso.Picasso;

public class RecipeDetailFragment extends Fragment {
    private static final String LOG_TAG = RecipeDetailFragment.class.getCanonicalName();
    /**
     * Argument keys written by newInstance and read back in onCreateView; both sides must use
     * these same constants.
     */
    public static final String RECIPE_ID = "recipeId";
    public static final String RECIPE_URL_PATH = "reciptUrlPath";

    private RecipeDetailViewHolder mRecipeDetailViewHolder;
    /**
     * Rating picked in the dialog, stored as the chosen index plus one so the first choice is 1;
     * while it is 0 the OK button writes nothing.
     */
    private int mMyRatings = 0;

    public RecipeDetailFragment() {
    }

    /**
     * Passing 0 as recipeId makes onCreateView look the recipe up by recipeUrlPath instead.
     */
    public static RecipeDetailFragment newInstance(int recipeId, String recipeUrlPath) {
        RecipeDetailFragment fragment = new RecipeDetailFragment();
        Bundle args = new Bundle();
        args.putInt(RecipeDetailFragment.RECIPE_ID, recipeId);
        args.putString(RecipeDetailFragment.RECIPE_URL_PATH, recipeUrlPath);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's menu callbacks are not invoked, so the favorite and
        // rating actions would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.reciepe_detail_fragment,
                container, false);

        // Scoped to this fragment, so the later ViewModelProviders lookup in onOptionsItemSelected
        // returns this same instance.
        final RecipeDetailViewModel recipeViewModel = ViewModelProviders.of(this).get(RecipeDetailViewModel.class);
        mRecipeDetailViewHolder = new RecipeDetailViewHolder(rootView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent id also falls through to the
            // URL path lookup.
            if (bundle.getInt(RecipeDetailFragment.RECIPE_ID) != 0) {
                // The observer runs again for every value the LiveData publishes, redrawing the
                // whole screen each time.
                recipeViewModel.getRecipe(bundle.getInt(RecipeDetailFragment.RECIPE_ID))
                        .observe(this, new Observer<Recipe>() {
                            @Override
                            public void onChanged(@Nullable final Recipe recipe) {
                                // Update the cached copy of the recipe in the view holder.
                                mRecipeDetailViewHolder.mRecipe = recipe;
                                // A null delivery is still stored in the holder but leaves the
                                // views unchanged, and onPrepareOptionsMenu then skips the icons.
                                if (mRecipeDetailViewHolder.mRecipe != null) {
                                    setRecipeDetail(rootView);
                                }
                            }
                        });
            } else {
                // Same handling as the id branch, keyed by the URL path string instead.
                recipeViewModel.getRecipeByUrlPath(bundle.getString(RecipeDetailFragment.RECIPE_URL_PATH))
                        .observe(this, new Observer<Recipe>() {
                            @Override
                            public void onChanged(@Nullable final Recipe recipe) {
                                // Update the cached copy of the recipe in the view holder.
                                mRecipeDetailViewHolder.mRecipe = recipe;
                                if (mRecipeDetailViewHolder.mRecipe != null) {
                                    setRecipeDetail(rootView);
                                }
                            }
                        });
            }
        }

        return rootView;
    }

    /**
     * Requires mRecipeDetailViewHolder.mRecipe to be non-null; both observers check that before
     * calling.
     */
    private void setRecipeDetail(View rootView) {
        mRecipeDetailViewHolder.mRecipeNameTextView.setText(mRecipeDetailViewHolder.mRecipe.Name);
        // intValue drops any fraction, so a stored rating of 3.7 is shown as 3 stars.
        mRecipeDetailViewHolder.mRatingBar.setRating(mRecipeDetailViewHolder.mRecipe.Ratings.intValue());
        // With 12 votes this reads " (12)", and a personal rating of 4 reads "(4), " on the next
        // line.
        mRecipeDetailViewHolder.mVotes.setText(" (" + mRecipeDetailViewHolder.mRecipe.Votes + ")");
        mRecipeDetailViewHolder.myRatingTextView.setText("(" + mRecipeDetailViewHolder.mRecipe.MyRatings + "), ");
        RecipeHelperUtil recipeHelperUtil = new RecipeHelperUtil();
        mRecipeDetailViewHolder.mRecipeCreateDate.setText(recipeHelperUtil.ConvertRoomDbDate(mRecipeDetailViewHolder.mRecipe.UpdatedOn));

        // Any non-zero IsFavorite shows the filled heart here, while onPrepareOptionsMenu checks
        // for exactly 1.
        if (mRecipeDetailViewHolder.mRecipe.IsFavorite != 0) {
            mRecipeDetailViewHolder.mFavoriteIcon.setImageResource(R.drawable.ic_favorite_filled_blue_16dp);
        } else {
            mRecipeDetailViewHolder.mFavoriteIcon.setImageResource(R.drawable.ic_favorite_border_black_16dp);
        }

        if (mRecipeDetailViewHolder.mRecipe.MyRatings > 0) {
            mRecipeDetailViewHolder.myRatingIcon.setImageResource(R.drawable.ic_star_blue_16dp);
        } else {
            mRecipeDetailViewHolder.myRatingIcon.setImageResource(R.drawable.ic_star_border_black_16dp);
        }

        Picasso.get().load("file:///android_asset/images/" + mRecipeDetailViewHolder.mRecipe.ImagePath).into(mRecipeDetailViewHolder.mRecipeImage);
        RecipeDetailParser parser = new RecipeDetailParser();

        // The parser turns the stored RecipeDetail text into an ordered list of row objects; the
        // adapter chooses each row's layout from the object's class.
        ParsedRecipe parsedRecipe = parser.parse(mRecipeDetailViewHolder.mRecipe.RecipeDetail);
        RecipeItemArrayAdapter adapter = new RecipeItemArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, parsedRecipe.getRecipeItems());
        // The list view is looked up again from rootView by the same id the view holder used.
        mRecipeDetailViewHolder.mRecipeItemListView = rootView.findViewById(R.id.listView);
        mRecipeDetailViewHolder.mRecipeItemListView.setAdapter(adapter);
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the menu holding the action_favorite and rating items; their icons are chosen
        // later in onPrepareOptionsMenu.
        inflater.inflate(R.menu.recipe_detail_share_favorite_no, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        // Runs when the menu is prepared, which can come before the observer has delivered a
        // recipe; the icons are set once it has, when setRecipeDetail prepares the menu again.
        if (mRecipeDetailViewHolder.mRecipe == null) {
            return;
        }
        if (mRecipeDetailViewHolder.mRecipe.IsFavorite == 1) {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favorite_filled_blue_24dp);
        } else {
            menu.findItem(R.id.action_favorite).setIcon(R.drawable.ic_favorite_filled_white_24dp);
        }

        if (mRecipeDetailViewHolder.mRecipe.MyRatings > 0) {
            menu.findItem(R.id.rating).setIcon(R.drawable.ic_star_blue_24dp);
        } else {
            menu.findItem(R.id.rating).setIcon(R.drawable.ic_star_white_24dp);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Base context of the host activity, used for the toasts and their strings.
        final Context context = getActivity().getBaseContext();
        final RecipeDetailViewModel recipeViewModel = ViewModelProviders.of(this).get(RecipeDetailViewModel.class);
        if (item.getItemId() == R.id.action_favorite) {
            if (mRecipeDetailViewHolder.mRecipe != null) {
                // Writes the opposite of the current flag: 0 becomes 1 and anything else becomes
                // 0. The branch below still reads the old IsFavorite held in mRecipe, so an old
                // value of 0 shows the filled icons and the added toast.
                recipeViewModel.setRecipeAsFavorite(mRecipeDetailViewHolder.mRecipe.Id, mRecipeDetailViewHolder.mRecipe.IsFavorite == 0 ? 1 : 0);
                if (mRecipeDetailViewHolder.mRecipe.IsFavorite == 0)
                {
                    item.setIcon(R.drawable.ic_favorite_filled_blue_24dp);
                    ((ImageView)getActivity().findViewById(R.id.favoriteIcon)).setImageResource(R.drawable.ic_favorite_filled_blue_16dp);
                    Toast.makeText(context, context.getString(R.string.added_to_favorites_toast_message), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    item.setIcon(R.drawable.ic_favorite_filled_white_24dp);
                    ((ImageView)getActivity().findViewById(R.id.favoriteIcon)).setImageResource(R.drawable.ic_favorite_border_black_16dp);
                    Toast.makeText(context, context.getString(R.string.removed_from_favorites_toast_message), Toast.LENGTH_SHORT).show();
                }
            }
        }

        else if (item.getItemId() == R.id.rating)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the dialog closes only through OK or Cancel; the -1 below starts
            // with no entry checked.
            builder.setTitle(R.string.my_rating_dialog_title)
                    .setCancelable(false)
                    .setSingleChoiceItems(R.array.my_ratings_array, -1, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(LOG_TAG, "Which id => " + which);
                            // which is zero-based, so the first entry of my_ratings_array gives a
                            // rating of 1.
                            mMyRatings = which + 1;
                        }
                    })
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Only a picked rating is saved; the toolbar star turns blue at once,
                            // without waiting for the recipe to be delivered again.
                            if (mMyRatings > 0)
                            {
                                Log.d(LOG_TAG, "Recipe id => " + mRecipeDetailViewHolder.mRecipe.Id + " My rating is => " + mMyRatings);
                                recipeViewModel.setRecipeMyRating(mRecipeDetailViewHolder.mRecipe.Id, mMyRatings);
                                item.setIcon(R.drawable.ic_star_blue_24dp);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            builder.create().show();
        }
        // Returns the superclass result for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }
}
