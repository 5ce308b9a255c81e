package viewsupport;

import storage.AppPreferences;

public abstract class PermissionStepBase extends AppPreferences
{
}
