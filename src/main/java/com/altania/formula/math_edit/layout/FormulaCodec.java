package com.altania.formula.math_edit.layout;

import com.altania.formula.math_edit.ViewMathEdit;

import java.util.ArrayList;

/**
 * Reads and writes the text form of formulas: each plain character is a box, constructs follow
 * FORMS, and "{b}" with optional "_{s}" and "^{p}" is a ScriptBox.
 */
public class FormulaCodec {

    /**
     * Text forms of the constructs in TYPES; a digit stands for the row with that index.
     */
    static final String[] FORMS = {"\\frac{0}{1}", "\\sqrt[1]{0}", "\\sqrt{0}", "\\sum_{0}^{1}{2}", "\\underline{0}", "\\arc{0}"};
    static final Class<?>[] TYPES = {FractionBox.class, NthRootBox.class, SqrtBox.class, SumBox.class, UnderlineBox.class, ArcAccentBox.class};

    final String s;
    int p;

    FormulaCodec(String s) {
        this.s = s;
    }

    public static RootBox parse(String text, ViewMathEdit view) {
        RootBox root = new RootBox(view);
        root.children = new ArrayList<FormulaData>();
        root.insert(parseFragment(text, view));
        return root;
    }

    /**
     * The boxes of text, held by a RowBox.
     */
    public static FormulaData parseFragment(String text, ViewMathEdit view) {
        FormulaCodec codec = new FormulaCodec(text);
        RowBox row = new RowBox();
        while (codec.p < text.length())
            add(row, codec.box());
        return row;
    }

    public static String toText(FormulaData data) {
        StringBuilder text = new StringBuilder();
        write(data, text);
        return text.toString();
    }

    static void write(FormulaData data, StringBuilder text) {
        String form = data instanceof ScriptBox ? ((ScriptBox) data).form() : null;
        for (int k = 0; k < TYPES.length; k++)
            if (TYPES[k].isInstance(data))
                form = FORMS[k];
        if (form == null) {
            if (data.text != null)
                text.append(data.text);
            if (data.children != null)
                for (FormulaData child : data.children)
                    write(child, text);
        } else
            for (char c : form.toCharArray())
                if (Character.isDigit(c))
                    write(data.children.get(c - '0'), text);
                else
                    text.append(c);
    }

    static void add(FormulaData row, FormulaData box) {
        box.parent = row;
        row.children.add(box);
    }

    /**
     * Reads the box at p.
     */
    FormulaData box() {
        for (int k = 0; k < FORMS.length; k++)
            if (s.startsWith(FORMS[k].split("[0-9]")[0], p)) {
                FormulaData box;
                try {
                    box = (FormulaData) TYPES[k].newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                read(box, FORMS[k]);
                return box;
            }
        if (s.charAt(p) == '{') {
            ScriptBox box = new ScriptBox();
            read(box, "{0}");
            if (s.startsWith("_{", p)) {
                box.sub = box.addRow();
                read(box, "_{1}");
            }
            if (s.startsWith("^{", p)) {
                box.sup = box.addRow();
                read(box, "^{" + (box.children.size() - 1) + "}");
            }
            return box;
        }
        p++;
        return new TextBox(s.substring(p - 1, p));
    }

    /**
     * Reads the text of box after form: a digit reads that row up to the form's next character,
     * any other character is passed over.
     */
    void read(FormulaData box, String form) {
        for (int i = 0; i < form.length(); i++) {
            char c = form.charAt(i);
            if (Character.isDigit(c)) {
                FormulaData row = box.children.get(c - '0');
                while (p < s.length() && s.charAt(p) != form.charAt(i + 1))
                    add(row, box());
            } else
                p++;
        }
    }
}
