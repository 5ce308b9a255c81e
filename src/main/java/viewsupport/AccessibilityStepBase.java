package viewsupport;

import storage.AppPreferences;

public abstract class AccessibilityStepBase extends AppPreferences
{
}
