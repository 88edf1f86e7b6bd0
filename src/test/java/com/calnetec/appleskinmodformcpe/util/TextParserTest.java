/*
 * Tests that TextParser splits each line into trimmed text and link blocks, and that it reports
 * when a text is made only of links.
 */
package com.calnetec.appleskinmodformcpe.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;

public class TextParserTest {
    private static TextParser.ParsedText parse(String text) {
        return new TextParser(text).getResult();
    }

    private static String types(TextParser.ParsedText page) {
        StringBuilder s = new StringBuilder();
        // One letter per block, L for a link and T otherwise, so the block order is checked as one
        // string.
        for (TextParser.TextBlock b : page.blocks) s.append(b.type == TextParser.TextBlock.TYPE_LINK ? 'L' : 'T');
        return s.toString();
    }

    @Test
    public void linesSplitIntoTrimmedTextAndLinkBlocks() {
        TextParser.ParsedText page = parse("Step one http://h/a.png, then  http://h/b.png\n\n\n\nlast ");
        // The run of blank lines yields one empty text block, and the comma after the first link
        // stays part of that link.
        assertEquals(Arrays.asList("Step one", "http://h/a.png,", "then", "http://h/b.png", "", "last"), page.getTexts());
        assertEquals("TLTLTT", types(page));
    }

    @Test
    public void onlyLinksMakeAPictureGallery() {
        assertTrue(parse("http://h/a.png\nhttps://h/b.png").allLinks());
        // The blank line adds a text block, so the page is no longer all links.
        assertFalse(parse("http://h/a.png\n\nhttp://h/b.png").allLinks());
        assertFalse(parse("http://h/a.png caption").allLinks());
    }
}
