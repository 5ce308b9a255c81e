package viewsupport;

import android.view.View;

public interface ViewFilter
{
	boolean accepts(View view);
}
