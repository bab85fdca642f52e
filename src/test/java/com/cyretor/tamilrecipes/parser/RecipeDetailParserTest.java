/*
 * Checks how RecipeDetailParser turns a recipe's HTML detail into a flat list of rows. The first
 * test parses a detail with Ingredients, Method and Notes sections and checks each row's name and
 * flags. The second test feeds in incomplete or unclosed markup. The rows come back as four parsed
 * types, which the test tells apart with instanceof.
 */
package com.cyretor.tamilrecipes.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailParserTest {
    /**
     * The detail has a sub-list under a bold heading in both Ingredients and Method, a run of
     * extra spaces in "2 cups   rice", and an image inside the first note.
     */
    private static final String DETAIL = "<div>Ingredients<ol>"
            + "<li><strong>For the batter</strong><ol><li>2 cups   rice</li><li>1 cup dal</li></ol></li>"
            + "<li>Salt</li><li>Water</li></ol>"
            + "Method<ol><li>Soak.</li><li><strong>Grind</strong><ol><li>Rice first.</li></ol></li><li>Steam.</li></ol>"
            + "Notes<ol><li>Looks like this.<img src=\"images/idli_batter.png\"/></li><li>Serve hot.</li></ol></div>";

    @Test
    public void itemsComeUnderTheirHeadersNumberedWithSubListsAndNoteImages() {
        List<Object> items = new RecipeDetailParser().parse(DETAIL).getRecipeItems();
        List<String> names = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ParsedHeader) {
                names.add(((ParsedHeader) item).getName());
            } else if (item instanceof ParsedIngredient) {
                names.add(((ParsedIngredient) item).getName());
            } else if (item instanceof ParsedInstruction) {
                names.add(((ParsedInstruction) item).getName());
            } else {
                names.add(((ParsedNote) item).getName());
            }
        }
        // Section titles become upper case with a colon. Bold headings keep their text and take no
        // number, so after "Grind" the count goes on at 2. Sub-list rows restart at 1 with a
        // leading space, and runs of spaces shrink to one. Two rows with empty names end the list.
        assertEquals(List.of("INGREDIENTS:", "For the batter", " 1. 2 cups rice", " 2. 1 cup dal",
                "1. Salt", "2. Water",
                "INSTRUCTIONS:", "1. Soak.", "Grind", " 1. Rice first.", "2. Steam.",
                "NOTES:", "1. Looks like this.", "2. Serve hot.", "", ""), names);

        // The indices follow the list above: 1 and 8 are the bold headings, and 12 and 13 are the
        // two notes.
        assertTrue(((ParsedIngredient) items.get(1)).getIsHeading());
        assertFalse(((ParsedIngredient) items.get(2)).getIsHeading());
        assertTrue(((ParsedInstruction) items.get(8)).getIsHeading());
        ParsedNote withImage = (ParsedNote) items.get(12);
        assertTrue(withImage.getHasImage());
        // Only the folder part of the img src is dropped, which leaves the file name.
        assertEquals("idli_batter.png", withImage.getImagePath());
        assertFalse(((ParsedNote) items.get(13)).getHasImage());
    }

    @Test
    public void aDetailWithoutTheSixPartsOrNotWellFormedGivesNoSections() {
        // A detail holding only Ingredients gives null sections rather than a partial recipe, and
        // so does one whose tags are left open.
        ParsedRecipe recipe = new RecipeDetailParser().parse("<div>Ingredients<ol><li>Salt</li></ol></div>");
        assertEquals(null, recipe.getIngredients());
        assertEquals(null, recipe.getNotes());
        assertEquals(null, new RecipeDetailParser().parse("<div>Ingredients<ol><li>Salt</li>").getIngredients());
    }
}
