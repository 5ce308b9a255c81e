package viewsupport;

import storage.AppPreferences;

public abstract class ConsentStepBase extends AppPreferences
{
}
