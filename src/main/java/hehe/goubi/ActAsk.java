/*
 * Shows the layoutask screen and does nothing more; spinFenShu is never assigned.
 */
package hehe.goubi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Spinner;

import ixrodex.dict.R;

public class ActAsk extends Activity {

	private Spinner spinFenShu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutask);
	}
}
