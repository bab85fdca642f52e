/*
 * Turns parsed recipe rows into list views for the detail screen. getItemViewType maps each item
 * to one of four view types by its exact class name. getView inflates a row layout for that type,
 * with a separate image layout for notes that carry an image, and then bindView fills in the text,
 * the bold styling or the note image. The fragment builds a new adapter each time a recipe is
 * delivered.
 */
package com.cyretor.tamilrecipes.ui.reciepedetail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyretor.tamilrecipes.R;
import com.cyretor.tamilrecipes.parser.ParsedHeader;
import com.cyretor.tamilrecipes.parser.ParsedIngredient;
import com.cyretor.tamilrecipes.parser.ParsedInstruction;
import com.cyretor.tamilrecipes.parser.ParsedNote;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class RecipeItemArrayAdapter extends ArrayAdapter<Object> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * View type ids must run from 0 to getViewTypeCount() minus one, which these four values do.
     */
    private final static int LIST_INGREDIENT_HEADER = 0;
    private final static int LIST_VIEW_ITEM_INGREDIENT = 1;
    private final static int LIST_VIEW_ITEM_INSTRUCTION = 2;
    private final static int LIST_VIEW_ITEM_NOTE = 3;

    /**
     * textViewResourceId goes only to ArrayAdapter; getView inflates its own layouts instead.
     */
    public RecipeItemArrayAdapter(Context context, int textViewResourceId, List<Object> listItems) {
        super(context, textViewResourceId, listItems);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Fills a view that getView has just inflated for the same position, using the same view type
     * to decide how to cast the item.
     */
    private void bindView(int position, View view) {
        TextView textView = view.findViewById(android.R.id.text1);
        Object item = super.getItem(position);
        if (item != null) {
            switch (this.getItemViewType(position)) {
                case LIST_INGREDIENT_HEADER:
                    String headerText = ((ParsedHeader)item).getName();
                    if (textView != null) {
                        textView.setText(headerText);
                        // Header rows are always bold; ingredient and instruction rows are bold
                        // only when flagged as headings.
                        textView.setTypeface(null, Typeface.BOLD);
                    }
                    break;

                case LIST_VIEW_ITEM_INGREDIENT:
                    ParsedIngredient ingredient = ((ParsedIngredient)item);
                    String ingredientText = ingredient.getName();
                    if (textView != null) {
                        textView.setText(ingredientText);
                        if (ingredient.getIsHeading()) {
                            textView.setTypeface(null, Typeface.BOLD);
                        }
                    }
                    break;

                case LIST_VIEW_ITEM_INSTRUCTION:
                    ParsedInstruction instruction = ((ParsedInstruction)item);
                    String instructionText = instruction.getName();
                    if (textView != null) {
                        textView.setText(instructionText);
                        if (instruction.getIsHeading()) {
                            textView.setTypeface(null, Typeface.BOLD);
                        }
                    }
                    break;
                case LIST_VIEW_ITEM_NOTE:
                    ParsedNote note = ((ParsedNote)item);
                    String noteText = note.getName();
                    // A note without an image shows its text; a note with an image shows only the
                    // image, and one whose image path is empty is left blank.
                    if (textView != null && !note.getHasImage()) {
                        textView.setText(noteText);
                    } else if (note.getHasImage() && !note.getImagePath().isEmpty()) {
                        ImageView image = view.findViewById(R.id.image);
                        if (image != null) {
                            try {
                                // The stream is closed after decoding; if the asset is missing
                                // the row stays without an image and the error is only printed.
                                InputStream ims = mContext.getAssets().open("images/" + note.getImagePath());
                                // load image as Bitmap
                                Bitmap bitmap = BitmapFactory.decodeStream(ims);
                                ims.close();
                                image.setImageBitmap(bitmap);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;

        // A new row is inflated on every call, and convertView is not used, so each row is bound
        // from scratch.
        switch (this.getItemViewType(position)) {
            case LIST_INGREDIENT_HEADER:
                view = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                // Header rows are the only ones given a background colour, cyan.
                view.setBackgroundColor(Color.CYAN);
                break;
            case LIST_VIEW_ITEM_INGREDIENT:
                view = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                break;
            case LIST_VIEW_ITEM_INSTRUCTION:
                view = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                break;
            case LIST_VIEW_ITEM_NOTE:
                // A note with an image uses recipe_listview_image_item, in which bindView looks
                // for R.id.image.
                ParsedNote item = ((ParsedNote)super.getItem(position));
                if (item == null) {
                    view = null;
                }
                else if (!item.getHasImage()) {
                    view = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
                }
                else {
                    view = mLayoutInflater.inflate(R.layout.recipe_listview_image_item, parent, false);
                }
                break;
            default:
                view = null;
                break;
        }

        bindView(position, view);
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four type constants 0 to 3, so ListView keeps a separate recycled pool for
        // each type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares exact class names, so a ParsedIngredient gives 1, while a subclass of any of
        // the four classes, or any other object, gives -1.
        Object object = this.getItem(position);
        String objectClassName = object.getClass().getName();
        int viewType = -1;

        if (objectClassName.compareTo(ParsedHeader.class.getName()) == 0)
            viewType = LIST_INGREDIENT_HEADER;
        else if (objectClassName.compareTo(ParsedIngredient.class.getName()) == 0)
            viewType = LIST_VIEW_ITEM_INGREDIENT;
        else if (objectClassName.compareTo(ParsedInstruction.class.getName()) == 0)
            viewType = LIST_VIEW_ITEM_INSTRUCTION;
        else if (objectClassName.compareTo(ParsedNote.class.getName()) == 0)
            viewType = LIST_VIEW_ITEM_NOTE;

        return viewType;
    }
}
