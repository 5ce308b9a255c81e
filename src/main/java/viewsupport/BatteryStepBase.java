package viewsupport;

import storage.AppPreferences;

public abstract class BatteryStepBase extends AppPreferences
{
}
