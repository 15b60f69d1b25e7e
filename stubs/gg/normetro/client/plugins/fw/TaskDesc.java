// Stand-in for the host: describes a task to the task framework's manager.
package gg.normetro.client.plugins.fw;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TaskDesc
{
	String name();

	int priority() default 0;

	// when the task acts, no lower task runs in that tick
	boolean blocking() default false;

	// the task's @Subscribe handlers go on the event bus
	boolean register() default false;
}
