package viewsupport;

import storage.AppPreferences;

public abstract class NotificationStepBase extends AppPreferences
{
}
