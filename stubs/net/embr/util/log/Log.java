// Stand-in for the dp server's log, which can't be had: prints one line a call.
package net.embr.util.log;

public class Log {

	public static void log(Object source, String text, int level, int category) {
		System.out.println(source.getClass().getSimpleName() + ": " + text);
	}
}
