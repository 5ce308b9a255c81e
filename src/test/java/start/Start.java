package start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app under Robolectric (its host here) and prints what the screen shows. Arguments: an activity class
 * (default: the launcher activity), then its extras as name=value (a string), name:int=, name:long=, name:bool=,
 * and data=<uri> for the intent's data. See the README.
 */
public final class Start {
    public static void main(String[] args) {
        StringBuilder extras = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i == 0 && !args[0].contains("=")) {
                System.setProperty("start.activity", args[0]);
            } else {
                extras.append(args[i]).append('\n');
            }
        }
        System.setProperty("start.extras", extras.toString());
        Result result = JUnitCore.runClasses(ShowScreen.class);
        result.getFailures().forEach(f -> System.out.println("falhou: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
