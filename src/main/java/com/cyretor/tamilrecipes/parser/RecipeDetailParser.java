package com.cyretor.tamilrecipes.parser;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Recipe detail parser class. Parses the given recipe document into
 * Ingredient, Instructions and Notes parsed model format.
 */
public class RecipeDetailParser {

    private static final String LOG_TAG = RecipeDetailParser.class.getName();

    /**
     * Parses recipe details in xml string format to ParsedRecipe
     * @param xml contains recipe details in xml string
     * @return Returns parsed recipe object.
     */
    public ParsedRecipe parse(final String xml) {
        // Always returns an object. Its lists remain null for null or empty input, for XML that
        // fails to parse, or for a root without exactly six child nodes.
        ParsedRecipe parsedRecipe = new ParsedRecipe();
        if (xml != null && !xml.isEmpty()) {
            InputStream inputStream = new ByteArrayInputStream(xml.getBytes());
            Document document = getDocument(inputStream);
            if (document == null) {
                return parsedRecipe;
            }
            // getFirstChild is the root element only when no comment, doctype or processing
            // instruction precedes it.
            NodeList sectionNodes = document.getFirstChild().getChildNodes();
            // Whitespace text between elements counts as a child. Positions 1, 3 and 5 must hold
            // the ingredient, instruction and note lists, for example three pairs of (any node,
            // <ol>) with no whitespace between them.
            if (sectionNodes.getLength() == 6) {
                parsedRecipe.setIngredients(getIngredients(sectionNodes.item(1)));
                parsedRecipe.setInstructions(getInstructions(sectionNodes.item(3)));
                parsedRecipe.setNotes(getNotes(sectionNodes.item(5)));
            }
        }
        return parsedRecipe;
    }

    /**
     * Parses given inputstream to dom document object model.
     * @param inputStream input string in InputStream format
     * @return Dom document object model.
     */
    public Document getDocument(InputStream inputStream) {

        DocumentBuilder documentBuilder;
        try {
            // The default factory keeps whitespace-only text nodes, so every child count and
            // position in this class includes them.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // Setup and parse errors are logged and give null; parse then returns a ParsedRecipe
            // with null lists.
            return documentBuilder.parse(new InputSource(inputStream));
        } catch (ParserConfigurationException e) {
            Log.e("Error: ", e.getMessage());
            return null;
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
            return null;
        }
    }

    /**
     * Parses recipe ingredients from the given xml node element.
     * @param node node contains ingredient section of the recipe.
     * @return Returns Parsed recipe ingredient array model.
     */
    public ArrayList<ParsedIngredient> getIngredients(Node node) {
        // Returns an empty list unless the node is an <ol> with children. Every child node is
        // visited, so the <ol> is expected to hold only <li> elements; a whitespace text child
        // also gets a number, with empty text.
        ArrayList<ParsedIngredient> arrItems = new ArrayList<ParsedIngredient>();
        if (node.hasChildNodes() && node.getNodeName().equals("ol")) {
            // Numbers only plain items, and headings do not consume one. For example, plain,
            // heading, plain gives "1. ", heading, "2. ".
            int counter = 1;
            NodeList liList = node.getChildNodes();
            for (int i=0; i < liList.getLength(); i++) {
                Node liNode = liList.item(i);
                // A heading gets no number and is followed by its sub-items, which number
                // themselves.
                if (hasSubIngredients(liNode)) {
                    arrItems.add(new ParsedIngredient(getIngredient(liNode), true));
                    Node olNode = getSubIngredientsNode(liNode);
                    if (olNode != null) {
                        for (ParsedIngredient item: getSubIngredients(olNode)) {
                            arrItems.add(item);
                        }
                    }
                } else {
                    arrItems.add(new ParsedIngredient(counter + ". " + getIngredient(liNode), false));
                    counter = counter + 1;
                }
            }
        }
        return arrItems;
    }

    /**
     * Parses recipe instruction from the given xml node element.
     * @param node node contains instruction section of the recipe.
     * @return Returns Parsed recipe instruction array model.
     */
    public ArrayList<ParsedInstruction> getInstructions(Node node) {
        // Same structure and numbering rules as getIngredients, applied to the instruction list.
        ArrayList<ParsedInstruction> arrItems = new ArrayList<ParsedInstruction>();
        if (node.hasChildNodes() && node.getNodeName().equals("ol")) {
            int counter = 1;
            NodeList liList = node.getChildNodes();
            for (int i=0; i < liList.getLength(); i++) {
                Node liNode = liList.item(i);
                if (hasSubInstructions(liNode)) {
                    arrItems.add(new ParsedInstruction(getInstruction(liNode), true));
                    Node olNode = getSubInstructionsNode(liNode);
                    if (olNode != null) {
                        for (ParsedInstruction item: getSubInstructions(olNode)) {
                            arrItems.add(item);
                        }
                    }
                } else {
                    arrItems.add(new ParsedInstruction(counter + ". " + getInstruction(liNode), false));
                    counter = counter + 1;
                }
            }
        }
        return arrItems;
    }

    /**
     * Parses recipe additional notes from the given xml node element.
     * @param node node contains notes section of the recipe.
     * @return Returns Parsed recipe notes array model.
     */
    public ArrayList<ParsedNote> getNotes(Node node) {
        ArrayList<ParsedNote> arrItems = new ArrayList<ParsedNote>();
        // Every child gets a number and its whole text content; nested <img> elements contribute
        // no text.
        if (node.hasChildNodes() && node.getNodeName().equals("ol")) {
            int counter = 1;
            NodeList liList = node.getChildNodes();
            for (int i=0; i < liList.getLength(); i++) {
                Node liNode = liList.item(i);
                String imgName = getNoteImageName(liNode);
                // hasImage follows the file name, so an <img> without src, or with an empty src,
                // gives false.
                arrItems.add(new ParsedNote(counter + ". " + liNode.getTextContent(), imgName, !imgName.isEmpty()));
                counter = counter + 1;
            }
        }
        // Two empty notes are always appended, even when the section is missing or empty, so the
        // result has at least two entries.
        arrItems.add(new ParsedNote("", "", false));
        arrItems.add(new ParsedNote("", "", false));
        return arrItems;
    }

    /**
     * Check whether the given xml node element contains sub ingredient nodes.
     * @param node node contains a ingredient element.
     * @return Returns true/false based on whether the node contains sub ingredient nodes.
     */
    private Boolean hasSubIngredients(Node node) {
        Boolean hasSubIngredients = false;
        // True only when the first child is <strong> and some child is an <ol>. Whitespace before
        // the <strong> makes the item plain.
        if (node.hasChildNodes() && node.getFirstChild() != null && node.getFirstChild().getNodeName().compareTo("strong") == 0 && node.getChildNodes().getLength() >= 1) {
            for (int i=0; i < node.getChildNodes().getLength(); i++) {
                if (node.getChildNodes().item(i).getNodeName().compareTo("ol") == 0) {
                    hasSubIngredients = true;
                }
            }
        }
        return hasSubIngredients;
    }

    /**
     * Gets the ingredients from the given xml node element.
     * @param node node contains a ingredient element.
     * @return Returns Parsed ingredient array model.
     */
    private ArrayList<ParsedIngredient> getSubIngredients(Node node) {
        // Returns only non-empty items, each prefixed with a tab.
        ArrayList<ParsedIngredient> arrItems = new ArrayList<ParsedIngredient>();
        if (node.hasChildNodes() && node.getNodeName().equals("ol")) {
            for (int j=0; j < node.getChildNodes().getLength(); j++) {
                Node liNode = node.getChildNodes().item(j);
                String ingredient = getIngredient(liNode);
                if (!ingredient.isEmpty()) {
                    // Numbers come from the child position j, so skipped children leave gaps. For
                    // example, <li>a</li>, whitespace, <li>b</li> give "1." and "3.".
                    arrItems.add(new ParsedIngredient("\t" + (j + 1) + ". " + ingredient, false));
                }
            }
        }
        return arrItems;
    }

    /**
     * Gets the ingredients from the given xml node element.
     * @param node node contains a ingredient element.
     * @return Returns ingredient string from the xml node.
     */
    private String getIngredient(Node node) {
        // Joins the text of every child except a nested <ol>, so a heading item yields only its
        // title. A null node, a text node or an empty element gives "".
        String ingredient = "";
        if (node != null && node.hasChildNodes()) {
            NodeList childNodes = node.getChildNodes();
            for (int j=0; j < childNodes.getLength(); j++) {
                if (childNodes.item(j).getNodeName().compareTo("ol") != 0) {
                    ingredient +=childNodes.item(j).getTextContent();
                }
            }
        }
        return ingredient;
    }

    /**
     * Gets sub ingredient node from the given xml node element.
     * @param node node contains a ingredient element.
     * @return Returns node which contains sub ingredient from the given xml node.
     */
    private Node getSubIngredientsNode(Node node) {
        // Returns the first nested <ol> only; any later one is ignored.
        for (int i=0; i < node.getChildNodes().getLength(); i++) {
            if (node.getChildNodes().item(i).getNodeName().compareTo("ol") == 0) {
                return node.getChildNodes().item(i);
            }
        }
        return null;
    }

    /**
     * Check whether the given node contains sub instruction element.
     * @param node node contains a instruction element.
     * @return Returns true/false based on whether the given node contains sub instruction element.
     */
    private Boolean hasSubInstructions(Node node) {
        Boolean hasSubInstructions = false;
        // Same test as hasSubIngredients.
        if (node.hasChildNodes() && node.getFirstChild() != null && node.getFirstChild().getNodeName().compareTo("strong") == 0 && node.getChildNodes().getLength() >= 1) {
            for (int i=0; i < node.getChildNodes().getLength(); i++) {
                if (node.getChildNodes().item(i).getNodeName().compareTo("ol") == 0) {
                    hasSubInstructions = true;
                }
            }
        }
        return hasSubInstructions;
    }

    /**
     * Gets sub instruction nodes from the give node.
     * @param node node contains a instruction element.
     * @return Returns sub instruction array model.
     */
    private ArrayList<ParsedInstruction> getSubInstructions(Node node) {
        ArrayList<ParsedInstruction> arrItems = new ArrayList<ParsedInstruction>();
        if (node.hasChildNodes() && node.getNodeName().equals("ol")) {
            // Numbering follows child position, as in getSubIngredients, so skipped children leave
            // gaps.
            for (int j=0; j < node.getChildNodes().getLength(); j++) {
                Node liNode = node.getChildNodes().item(j);
                String instruction = getInstruction(liNode);
                if (!instruction.isEmpty()) {
                    arrItems.add(new ParsedInstruction("\t" + (j + 1) + ". " + instruction, false));
                }
            }
        }
        return arrItems;
    }

    /**
     * Gets instruction from the given xml node.
     * @param node node contains a instruction element.
     * @return Returns instruction string from the given xml node.
     */
    private String getInstruction(Node node) {
        // Same extraction as getIngredient: text inside a nested <ol> is left out.
        String instruction = "";
        if (node != null && node.hasChildNodes()) {
            NodeList childNodes = node.getChildNodes();
            for (int j = 0; j < childNodes.getLength(); j++) {
                if (childNodes.item(j).getNodeName().compareTo("ol") != 0) {
                    instruction += childNodes.item(j).getTextContent();
                }
            }
        }
        return instruction;
    }

    /**
     * Gets sub instruction node from the given xml node element.
     * @param node node contains a instruction element.
     * @return Returns node which contains sub instructions from the given xml node.
     */
    private Node getSubInstructionsNode(Node node) {
        // Returns the first nested <ol> only.
        for (int i=0; i < node.getChildNodes().getLength(); i++) {
            if (node.getChildNodes().item(i).getNodeName().compareTo("ol") == 0) {
                return node.getChildNodes().item(i);
            }
        }
        return null;
    }

    /**
     * Gets image name used in notes element.
     * @param node node contains a note element.
     * @return Returns image name used in the notes section in the given node.
     */
    private String getNoteImageName(Node node) {
        // Only <img> elements directly under the note are read; when several carry src, the last
        // one wins.
        String imgName = "";
        if (node.hasChildNodes()) {
            for (int i = 0; i < node.getChildNodes().getLength(); i++) {
                if (node.getChildNodes().item(i).getNodeName().compareTo("img") == 0 && node.getChildNodes().item(i).hasAttributes()) {
                    NamedNodeMap attributes = node.getChildNodes().item(i).getAttributes();
                    for (int j = 0; j < attributes.getLength(); j++) {
                        if (attributes.item(j).getNodeName().compareTo("src") == 0) {
                            imgName = attributes.item(j).getTextContent();
                            if (!attributes.item(j).getTextContent().isEmpty()) {
                                // Keeps the text after the last '/', so "a/b/c.png" gives "c.png".
                                // split drops trailing empty parts, so "a/b/" gives "b", while "/"
                                // yields no parts and stays "/".
                                String[] splitString = attributes.item(j).getTextContent().split("/");
                                if (splitString.length > 0) {
                                    imgName = splitString[splitString.length - 1];
                                }
                            }
                        }
                    }
                }
            }
        }
        return imgName;
    }
}
