package viewsupport;

import storage.AppPreferences;

public abstract class SettingsStepBase extends AppPreferences
{
}
