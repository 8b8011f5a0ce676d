package com.norsato.pomelo.filters.photo.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Manages the stack of Activities.
 *
 */
public class ActivityStackManager {
	//Activity栈
	private static Stack<Activity> activityStack;
	/**
	 * Created once under the class lock in getInstance() and shared by every caller after that.
	 */
	private static volatile ActivityStackManager instance;
	
	private ActivityStackManager() {
		
	}
	
	/**
	 * 单例模式
	 */
	public static ActivityStackManager getInstance() {
		// Every call takes the class lock, so racing first calls still create only one instance.
		synchronized (ActivityStackManager.class) {
			if (instance == null) {
				instance = new ActivityStackManager();
			}
		}
		return instance;
	}

	/**
	 * Null when the stack is empty, because peekTopActivity() catches the empty-stack exception.
	 */
	public static Activity getCurrentActivity() {
		return getInstance().getTopActivity();
	}

	/**
	 * Registers a {@link android.app.Application.ActivityLifecycleCallbacks}
	 * with the Application in order to keep track of all activities
	 * in the application.
	 * @param application the {@link android.app.Application}
	 */
	public static void register(Application application) {
		// Only activities created after this call are pushed; each one is removed again when it is
		// destroyed.
		application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
	}

	/**
	 * 返回activity队列顶端的activity
	 * @return top activity element
	 */
	public Activity peekTopActivity() {
		Activity thisActivity = null;
		try {
			// lastElement() throws on an empty stack; the exception is caught so that callers get
			// null instead.
			thisActivity = activityStack == null ? null : activityStack.lastElement();
		} catch (NoSuchElementException exception) {
			exception.printStackTrace();
		}
		return thisActivity;
	}

	/**
	 * get top activity element without removing it from the stack
	 * @return top activity
	 */
	public Activity getTopActivity() {
		return peekTopActivity();
	}

	/**
	 * 将当前Activity压入Activity栈
	 * @param activity 当前Activity
	 */
	public void pushActivity(Activity activity) {
		if (activityStack == null) {
			 activityStack = new Stack<>();
		}
		// Appended at the end, so the last element is always the most recently created activity.
		activityStack.add(activity);
	}
	
	/**
	 * 结束栈顶Activity
	 */
	public void finishTopActivity() {
		finishActivity(activityStack.lastElement());
	}

	/**
	 * 结束指定Activity(并不是简单的删除)
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			// Removed before finish(), so the stack no longer lists it; the later
			// onActivityDestroyed call then finds nothing to remove.
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}
	
	public void finishActivitiesByClass(Class<?> cls) {
		for (Activity activity:activityStack) {
			// Exact class match only; subclasses of cls are not counted.
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
				// Only the first, oldest match is finished; stopping here also keeps the for-each
				// loop from running on after the list was changed.
				break;
			}
		}		
	}
	
	/**
	 * 结束所有其他的Activity
	 * @param cls
	 */
	public void finishOtherActivities(Class<?> cls) {
		for (int i = 0; i < activityStack.size(); i ++) {
			if (activityStack.get(i) != null && !activityStack.get(i).getClass().equals(cls)) {
				activityStack.get(i).finish();
				activityStack.remove(i);
				// Step back so the element that shifted into slot i is checked next. Null entries
				// are kept.
				i--;
			}
		}
	}
	
	/**
	 * Finish activities of the specified class
	 * @param cls the specified activity class
	 */
	public void finishActivitiesOfClass(Class<?> cls) {
		// Walks from the top down so that removals inside finishActivity() never shift indices not
		// yet visited.
		for (int i = activityStack.size() - 1;i >= 0;i --) {
			Activity activity = activityStack.get(i);
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}		
	}	

	/**
	 * Returns the live stack itself; changes made through it change the manager's state.
	 */
	public Stack<Activity> getActivityStack() {
		return activityStack;
	}
	
	/**
	 * Check if specified class Activity is existing in activity stack
	 * @param cls the destination activity class
	 * @return
	 */
	public boolean hasActivityOfClass(Class<?> cls) {
		for (int i = activityStack.size() - 1;i >= 0;i --) {
			Activity activity = activityStack.get(i);
			if (activity.getClass().equals(cls)) {
				return true;
			}
		}		
		return false;
	}

	/**
	 * Check if specified class Activity is alive
	 */
	public boolean isActivityOfClassPresent(Class<?> cls) {

		// False before the first push, while the stack is still null. Null entries are skipped.
		if(activityStack == null) return false;

		for(int i = 0; i < activityStack.size(); ++i) {

			Activity activity = activityStack.get(i);
			if(activity != null && activity.getClass().equals(cls))
				return true;
		}

		return false;
	}

	/**
	 * Listens for Activity lifecycle events.
	 * Keeps track of every activity for each {@link android.app.Application} instance.
	 *
	 */
	public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			getInstance().pushActivity(activity);
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			getInstance().removeActivity(activity);
		}

		@Override
		public void onActivityPaused(Activity activity) {}

		@Override
		public void onActivityResumed(Activity activity) {}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

		@Override
		public void onActivityStarted(Activity activity) {}

		@Override
		public void onActivityStopped(Activity activity) {}
	}
}
