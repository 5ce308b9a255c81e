package viewsupport;

import storage.AppPreferences;

public abstract class StatusStepBase extends AppPreferences
{
}
