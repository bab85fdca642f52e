/*
 * Shows one tab's list of basic recipes in a RecyclerView and opens the detail screen when a row
 * is tapped. newInstance stores the tab's 1-based section number and the array of list kinds in
 * the arguments; onCreateView reads both back, wires the adapter and observes the view model's
 * LiveData for the kind at that position. Each emitted list is kept in mRecipes and also handed to
 * the adapter, so the click listener can map a row's adapter position back to its recipe.
 */
package com.cyretor.tamilrecipes.ui.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.RecipeDetailActivity;
import com.cyretor.tamilrecipes.entity.BasicRecipe;
import com.cyretor.tamilrecipes.entity.RecipesListEnum;
import com.cyretor.tamilrecipes.ui.main.RecipePageViewModel;
import com.cyretor.tamilrecipes.ui.main.RecipeRecycleAdapter;

import java.util.List;

/**
 * A fragment showing one tab's list of recipes.
 */
public class BasicFavoriteRecipeListFragment extends Fragment {
    /**
     * Argument keys written by newInstance and read back in onCreateView.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_RECIPES_LISTS = "recipes_lists";
    /**
     * Set in newInstance and stored in the arguments too, from which onCreateView reads it again
     * in a fragment the system recreates.
     */
    public RecipesListEnum[] mRecipesListEnum;
    /**
     * Scoped to this fragment through ViewModelProviders.of(this) in onCreateView.
     */
    private RecipePageViewModel mRecipePageViewModel;
    private RecipeRecycleAdapter mAdapter;
    private Bundle mBundle;
    private SearchView mSearchView = null;

    /**
     * Last list delivered by the observer; null until the first emission, and indexed by the click
     * listener.
     */
    private List<BasicRecipe> mRecipes;

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The row's tag is cast to its ViewHolder, whose adapter position indexes mRecipes,
            // the same list the adapter was given.
            int position = ((RecyclerView.ViewHolder) v.getTag()).getAdapterPosition();
            BasicRecipe recipeCurrent = mRecipes.get(position);
            Intent intent = RecipeDetailActivity.newIntent(v.getContext(), recipeCurrent.Id, null);
            startActivity(intent);
        }
    };


    /**
     * The index is 1-based, since showRecipeList reads recipesListEnum[index - 1]; it must lie in
     * 1..length. For example, index 2 with the array {RECENT, POPULAR, FAVORITE} shows the popular
     * list.
     */
    public static BasicFavoriteRecipeListFragment newInstance(int index, RecipesListEnum[] recipesListEnum) {
        BasicFavoriteRecipeListFragment fragment = new BasicFavoriteRecipeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        bundle.putSerializable(ARG_RECIPES_LISTS, recipesListEnum);
        fragment.setArguments(bundle);
        fragment.mRecipesListEnum = recipesListEnum;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);
        mAdapter = new RecipeRecycleAdapter(getContext(), onItemClickListener);
        // Holds the section number and lists written by newInstance; both survive recreation.
        mBundle = getArguments();
        mRecipesListEnum = (RecipesListEnum[]) mBundle.getSerializable(ARG_RECIPES_LISTS);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        mRecipePageViewModel = ViewModelProviders.of(this).get(RecipePageViewModel.class);
        // Starts observing; the adapter shows nothing until the chosen LiveData emits.
        showRecipeList(mAdapter, mBundle.getInt(ARG_SECTION_NUMBER), this.mRecipesListEnum);


        return root;
    }


    /**
     * Picks the LiveData by the list kind at tabIndex - 1 and observes it; all three cases store
     * the list in mRecipes and pass it to the adapter. A kind other than these three reaches
     * default, so no observer is added and the list stays empty.
     */
    private void showRecipeList(final RecipeRecycleAdapter adapter, int tabIndex, RecipesListEnum[] recipesListEnum) {
        switch (recipesListEnum[tabIndex - 1]) {
            case RECENT_RECIPES_LIST:
                // The observer is bound to the view's lifecycle, so it goes with the view.
                this.mRecipePageViewModel.getRecentBasicRecipes().observe(getViewLifecycleOwner(), new Observer<List<BasicRecipe>>() {
                    @Override
                    public void onChanged(final List<BasicRecipe> recipes) {
                        // Stored before the adapter sees the list, so clicks index the same list
                        // the adapter shows.
                        mRecipes = recipes;
                        adapter.setRecipes(recipes);
                    }
                });
                break;

            case POPULAR_RECIPES_LIST:
                this.mRecipePageViewModel.getPopularBasicRecipes().observe(getViewLifecycleOwner(), new Observer<List<BasicRecipe>>() {
                    @Override
                    public void onChanged(final List<BasicRecipe> recipes) {
                        mRecipes = recipes;
                        adapter.setRecipes(recipes);
                    }
                });
                break;

            case FAVORITE_RECIPES_LIST:
                this.mRecipePageViewModel.getFavoriteBasicRecipes().observe(getViewLifecycleOwner(), new Observer<List<BasicRecipe>>() {
                    @Override
                    public void onChanged(final List<BasicRecipe> recipes) {
                        mRecipes = recipes;
                        adapter.setRecipes(recipes);
                    }
                });
                break;

            default:
                break;
        }
    }


}
