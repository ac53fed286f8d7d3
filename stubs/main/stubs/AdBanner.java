// Stand-in for the ad network's banner: a blank band where the banner would be shown.
package stubs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AdBanner extends View {

	public AdBanner(Context context) {
		super(context);
		setBackgroundColor(0xFF303030);
		int height = (int) (50 * context.getResources().getDisplayMetrics().density);
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
	}
}
