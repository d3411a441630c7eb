/*
 * Looks up Editor.apply by reflection once, when the class loads, and keeps the result in a static
 * field; apply(editor) calls it, or commit() when the lookup found nothing.
 */
package mp3player.mp3cutter.ringtonemaker;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Uses Editor.apply() where available, otherwise falls back to commit()
public class SharedPrefComp {
   private static final Method applyMethod = findApplyMethod();

   private static Method findApplyMethod() {
       try {
           Method m = SharedPreferences.Editor.class.getMethod("apply");
           return m;
       } catch (NoSuchMethodException e) {
           return null;
       }
   }

   public static void apply(SharedPreferences.Editor sp){
       if(applyMethod != null){
           // If the reflective call fails, control falls through to commit(), so the changes are
           // still written.
           try {
               applyMethod.invoke(sp);
               return;
           } catch (InvocationTargetException ignored) {
           } catch (IllegalAccessException ignored) {
           }
       }
       sp.commit();
   }
}
