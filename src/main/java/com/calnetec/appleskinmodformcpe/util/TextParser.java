/*
 * Breaks text into an ordered list of plain text and link blocks. The constructor normalizes blank
 * lines and splits on newlines, then cuts each line around every http or https match. The result
 * and its blocks are Serializable.
 */
package com.calnetec.appleskinmodformcpe.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextParser {
    private static final Pattern urlPattern = Pattern.compile("https?:\\/\\/\\S+");
    private static final Pattern newlinePattern = Pattern.compile("\n");
    private String source;
    private ParsedText result;

    public TextParser(String text) {
        this.source = text;
        parse();
    }

    // Splits the text into lines, then splits each line into plain text and link blocks.
    private void parse() {
        // A line of spaces between newlines is cut to nothing, then any run of two or more
        // newlines becomes exactly two; so a, a spaces-only line, two blank lines and b end up as
        // a, one empty line and b.
        String normalized = source.replaceAll("\n +(?=\n)", "\n")
                .replaceAll("\n{2,}", "\n\n");

        result = new ParsedText();
        List<TextBlock> lineBlocks = new ArrayList<>();
        // String.split drops trailing empty strings, so newlines at the end of the text add no
        // blocks.
        String[] lines = normalized.split(newlinePattern.pattern());
        for (String l : lines) {
            TextBlock block = new TextBlock();
            block.text = l;
            block.type = TextBlock.TYPE_TEXT;
            lineBlocks.add(block);
        }

        for (TextBlock block : lineBlocks) {
            Matcher matcher = urlPattern.matcher(block.text);

            List<TextBlock> allBlocks = new ArrayList<>();
            int partEnd = 0;
            while (matcher.find()) {
                int partStart = matcher.start();
                // Text between links is trimmed and dropped when empty; a link runs up to the next
                // whitespace, so trailing punctuation stays part of it.
                String part = block.text.substring(partEnd, partStart).trim();
                String url = matcher.group();

                if (part.length() > 0) {
                    TextBlock textBlock = new TextBlock();
                    textBlock.text = part;
                    textBlock.type = TextBlock.TYPE_TEXT;
                    allBlocks.add(textBlock);
                }

                TextBlock linkBlock = new TextBlock();
                linkBlock.text = url;
                linkBlock.type = TextBlock.TYPE_LINK;
                allBlocks.add(linkBlock);

                partEnd = matcher.end();
            }

            String lastPart = block.text.substring(partEnd).trim();
            if (lastPart.length() > 0) {
                TextBlock textBlock = new TextBlock();
                textBlock.text = lastPart;
                textBlock.type = TextBlock.TYPE_TEXT;
                allBlocks.add(textBlock);
            }

            // A line with no URL yields its trimmed text; the untrimmed original is kept only when
            // the line trims to nothing, so an empty line still appears as an empty text block.
            if (allBlocks.size() > 0) {
                result.blocks.addAll(allBlocks);
            } else {
                result.blocks.add(block);
            }
        }
    }

    public ParsedText getResult() {
        return result;
    }

    public static class ParsedText implements Serializable {
        public List<TextBlock> blocks = new ArrayList<>();

        /**
         * Also true for an empty list.
         */
        public boolean allLinks() {
            for (TextBlock block : blocks) {
                if (block.type == TextBlock.TYPE_TEXT)
                    return false;
            }
            return true;
        }

        public List<String> getTexts() {
            List<String> result = new ArrayList<>();
            for (TextBlock block : blocks) {
                result.add(block.text);
            }
            return result;
        }
    }

    public static class TextBlock implements Serializable {
        public static final int TYPE_LINK = 1;
        public static final int TYPE_TEXT = 0;

        public String text;
        public int type;
    }
}
