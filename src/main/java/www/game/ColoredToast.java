/*
 * Wraps four text segments in HTML font tags of fixed colors, joins them, and shows the result as
 * styled text in a long toast for the given context.
 */
package www.game;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

public class ColoredToast {

    public static void game(Context context) {

        //Colored textes

        String mesRed = "";
        String mesBlue = "";
        String mesGreen = "";
        String mesPink = "";




        // set up color strings
        String redText = "<font color='#FB0E00'>"+mesRed+"</font>";
        String blueText = "<font color='#1400FB'>"+mesBlue+"</font>";
        String greenText = "<font color='#00FB32'>"+mesGreen+"</font>";
        String pinkText = "<font color='#F801EA'>"+mesPink+"</font>";

        // Concatenation order sets display order: red, then blue, green and pink.
        String message = redText + blueText + greenText + pinkText;



        // Html.fromHtml turns the font color tags into spans, so the toast shows colored text
        // rather than raw markup.
        Toast.makeText(context, Html.fromHtml(message), Toast.LENGTH_LONG).show();

        // plain text without the tags
        String str = mesRed + mesBlue + mesGreen + mesPink;
    }
}
