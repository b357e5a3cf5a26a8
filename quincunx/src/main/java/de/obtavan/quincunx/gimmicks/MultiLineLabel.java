package de.obtavan.quincunx.gimmicks;

import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

/** MultiLineLabel is an extension to the label class. It accepts newline
 *  chars in its content and displays the label content over several lines.
 *
 */
public class MultiLineLabel extends Panel {
    protected Label[]  singles;
    protected int    lines, alignment = Label.CENTER;

    public MultiLineLabel() {
        super( new GridLayout(1,0,0,0) );
    }

    public MultiLineLabel ( String text ) {
        super( new GridLayout(1,0,0,0) );

        setText( text );
    }

    public MultiLineLabel ( String text, int alignment ) {
        super( new GridLayout(1,0,0,0) );

        setText      ( text );
        setAlignment ( alignment );
    }


    /** setText() splits the argument string into the required number of
     *  Label objects and creates and initialises the label structure.
     *
     * @param str String that should be used as the content.
     *
     */
    public void setText ( String str ) {
        if ( str == null || str.length() <= 0 )
            return;

        // There is one line plus one per newline, so "a\nb" gives 2 rows.
        lines = 1;

        final StringCharacterIterator iterator = new StringCharacterIterator ( str );

        for ( char c = iterator.first();  c != CharacterIterator.DONE;  c = iterator.next() ) {
            if ( c == '\n' )
                lines ++;
        }

        // The Labels of an earlier text go, so only the new lines show.
        removeAll();
        // The layout gets one row per line, counted before any Label is made.
        setLayout ( new GridLayout(lines, 1) );
        singles = new Label[lines];

        int     start=0, cnt=0, cur=0;
        char    c = iterator.first();

        while ( c != CharacterIterator.DONE ) {
            if ( c == '\n' ) {
                // This is always true, so an empty line between two newlines still gets an empty
                // Label and keeps its row.
                if ( cnt >= start ) {
                    singles[cur] = new Label ( str.substring(start,cnt), alignment );

                    this.add ( singles[cur] );
                    cur++;
                }

                // Skip the newline itself, since the next line begins after it.
                start = cnt+1;
            }

            c = iterator.next();
            cnt++;
        }

        // This handles the text after the last newline. After a trailing newline it is empty, and
        // that last line gets an empty Label, as counted in lines.
        if ( cnt >= start ) {
            singles[cur] = new Label ( str.substring(start,cnt), alignment );

            this.add ( singles[cur] );
        }

    } // end of method: setText

    public void setAlignment ( int alignment ) {
        this.alignment = alignment;

        // Before the first setText, lines is 0, so only the stored alignment changes and later
        // labels pick it up.
        for ( int l=0; l < lines; l++ )
            singles[l].setAlignment ( this.alignment );
    }

    public int getAlignment () {
        return alignment;
    }

    public String getText() {
        String retString = new String ();

        // The lines are rejoined with newlines, reversing the split done in setText.
        for ( int l=0; l < lines; l++ ) {
            if ( l > 0 )
                retString += '\n';

            retString += singles[l].getText();
        }

        return retString;
    }

}
