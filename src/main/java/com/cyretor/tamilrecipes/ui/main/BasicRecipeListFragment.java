/*
 * Shows one tab of recipes in a RecyclerView and lets a toolbar SearchView narrow that list.
 * newInstance stores a tab number counted from 1 and the array of list kinds in the arguments.
 * onCreateView builds the adapter, gets the view model and calls showRecipeList, which chooses
 * recent or popular recipes from the array entry for that tab. The search callbacks call the same
 * methods with or without a filter, and showRecipes changes which LiveData feeds the adapter. The
 * search callbacks and the row clicks use fields that onCreateView sets.
 */
package com.cyretor.tamilrecipes.ui.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.RecipeDetailActivity;
import com.cyretor.tamilrecipes.entity.BasicRecipe;
import com.cyretor.tamilrecipes.entity.RecipesListEnum;

import java.util.List;

/**
 * A basic Recipe List placeholder fragment containing a simple view.
 */

public class BasicRecipeListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Set by newInstance and kept in the arguments Bundle too, from which onCreateView reads it
     * again in a fragment the system recreates.
     */
    public RecipesListEnum[] mRecipesListEnum;
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_RECIPES_LISTS = "recipes_lists";
    private RecipePageViewModel mRecipePageViewModel;
    private RecipeRecycleAdapter mAdapter;
    private Bundle mBundle;
    private List<BasicRecipe> mRecipes;
    private SearchView mSearchView = null;
    private LiveData<List<BasicRecipe>> mShownRecipes;


    /**
     * index counts from 1: the pager passes position + 1, and showRecipeList reads the array at
     * index - 1. The array is stored in the Bundle as a Serializable so that onCreateView can read
     * it back from the arguments.
     */
    public static BasicRecipeListFragment newInstance(int index, RecipesListEnum[] recipesListToDisplay) {
        BasicRecipeListFragment fragment = new BasicRecipeListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        bundle.putSerializable(ARG_RECIPES_LISTS, recipesListToDisplay);
        fragment.setArguments(bundle);
        fragment.mRecipesListEnum = recipesListToDisplay;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked for this fragment, and the search
        // view is never set up.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_main, container, false);
        RecyclerView recyclerView = root.findViewById(R.id.recyclerview);

        RecipeRecycleAdapter adapter = new RecipeRecycleAdapter(getContext(), onItemClickListener);

        mAdapter = adapter;
        // Kept in a field because the search callbacks read the tab number from it later.
        mBundle = getArguments();
        mRecipesListEnum = (RecipesListEnum[]) mBundle.getSerializable(ARG_RECIPES_LISTS);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        // The view model is scoped to this fragment, so each tab has its own instance. It has to
        // be fetched before showRecipeList, which calls into it.
        mRecipePageViewModel = ViewModelProviders.of(this).get(RecipePageViewModel.class);
        showRecipeList(adapter, mBundle.getInt(ARG_SECTION_NUMBER), mRecipesListEnum);

        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.recipes_main_menu, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);

        if (searchItem != null) {

            // The fragment is its own query listener, so typing reaches onQueryTextChange and
            // submitting reaches onQueryTextSubmit.
            mSearchView = (SearchView) searchItem.getActionView();
            mSearchView.setOnQueryTextListener(this);
        }

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle toolbar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            // Returning false leaves the event unconsumed, so the search action view handles it
            // and this fragment does not.
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row's tag is its RecipeViewHolder, set in the holder's constructor, and the
            // holder gives the adapter position. mRecipes is the list last passed to the adapter
            // in showRecipes, so that position picks the recipe that was tapped.
            int position = ((RecipeViewHolder) v.getTag()).getAdapterPosition();
            BasicRecipe basicRecipe = mRecipes.get(position);
            Context context = v.getContext();
            Intent intent = RecipeDetailActivity.newIntent(context, basicRecipe.Id, null);

            startActivity(intent);
        }
    };

    @Override
    public boolean onQueryTextSubmit(String query) {

        // An empty submission is ignored and the current list stays. A non-empty one switches the
        // adapter to this tab's filtered list. Returning false lets the SearchView go on with its
        // own default handling.
        if (!query.isEmpty()) {
            showRecipeList(mAdapter, mBundle.getInt(ARG_SECTION_NUMBER), mRecipesListEnum, query);
        }

        return false;

    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Only clearing the text changes the list, by restoring the unfiltered one. Any other
        // change does nothing until the query is submitted.
        if (newText.isEmpty()) {
            showRecipeList(mAdapter, mBundle.getInt(ARG_SECTION_NUMBER), mRecipesListEnum);

        }

        return false;
    }

    @Override
    public boolean onClose() {
        // Restores this tab's unfiltered list, the same as clearing the search text.
        showRecipeList(mAdapter, mBundle.getInt(ARG_SECTION_NUMBER), mRecipesListEnum);
        return false;
    }


    private void showRecipeList(final RecipeRecycleAdapter adapter, int tabIndex,
                                RecipesListEnum[] recipesListToDisplay) {
        // tabIndex counts from 1, so tab 1 reads recipesListToDisplay[0]. An entry that matches
        // neither case leaves the current list in place.
        switch (recipesListToDisplay[tabIndex - 1]) {
            case RECENT_RECIPES_LIST:

                showRecipes(adapter, mRecipePageViewModel.getRecentBasicRecipes());
                break;

            case POPULAR_RECIPES_LIST:

                showRecipes(adapter, mRecipePageViewModel.getPopularBasicRecipes());
                break;

        }
    }

    private void showRecipeList(final RecipeRecycleAdapter adapter, int tabIndex, RecipesListEnum[] recipesListToDisplay,
                                String filter) {
        // The filter gets a percent sign on each side before it reaches the view model, so a query
        // of dosa is passed on as %dosa%. An empty filter changes nothing.
        if (!filter.isEmpty()) {
            switch (recipesListToDisplay[tabIndex - 1]) {
                case RECENT_RECIPES_LIST:

                    showRecipes(adapter, mRecipePageViewModel.getRecentBasicRecipes("%" + filter + "%"));
                    break;

                case POPULAR_RECIPES_LIST:

                    showRecipes(adapter, mRecipePageViewModel.getPopularBasicRecipes("%" + filter + "%"));
                    break;
            }
        }
    }

    /**
     * Shows the given list in the adapter. The list shown before stops updating the adapter, so
     * only one observer feeds it.
     */
    private void showRecipes(final RecipeRecycleAdapter adapter, LiveData<List<BasicRecipe>> recipes) {
        if (mShownRecipes != null) {
            mShownRecipes.removeObservers(this);
        }
        mShownRecipes = recipes;
        // The fragment is the lifecycle owner. Each emission replaces mRecipes and the adapter's
        // list together, which keeps the click handler's positions in step with the rows on
        // screen.
        mShownRecipes.observe(this, new Observer<List<BasicRecipe>>() {
            @Override
            public void onChanged(final List<BasicRecipe> basicRecipes) {
                mRecipes = basicRecipes;
                adapter.setRecipes(basicRecipes);
            }
        });
    }


}
