/*
 * Empty base activity extending ActionBarActivity, with no members of its own.
 */
package ezee.abhinav.ezeedrug;

import android.support.v7.app.ActionBarActivity;

public class ActionBarBaseClass extends ActionBarActivity {

}
