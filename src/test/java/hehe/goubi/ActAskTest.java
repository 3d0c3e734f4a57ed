/*
 * Starts ActAsk under Robolectric and checks that it places exactly one root view, its layout, in
 * the window's content frame.
 */
package hehe.goubi;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActAskTest {
	@Test
	public void opensWithItsLayout() {
		ActAsk act = Robolectric.setupActivity(ActAsk.class);
		assertEquals(1, ((ViewGroup) act.findViewById(android.R.id.content)).getChildCount());
	}
}
