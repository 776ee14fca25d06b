/*
 * The rankings setting as a stateless singleton: any two PollSetting objects are equal, the hash
 * code is a constant to match, and toString gives "Poll". Its serializer is made lazily from a
 * ServiceFactory and read through LazyValue.
 */
package app.scores;

import app.factory.ServiceFactory;
import app.util.AppHelpersKt;
import serialization.KSerializer;
import app.serialization.SerialName;
import serialization.Serializable;
import stdlib.LazyMode;
import stdlib.LazyValue;

@SerialName("rankings")
@Serializable
public final class PollSetting implements TeamType, SettingKey {
   public static final PollSetting INSTANCE = new PollSetting();
   public static final Object serializerLazy = AppHelpersKt.lazy(LazyMode.PUBLICATION, new ServiceFactory(23));

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof PollSetting)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      return 1554221984;
   }

   public final KSerializer serializer() {
      return (KSerializer) ((LazyValue) serializerLazy).getValue();
   }

   @Override
   public final String toString() {
      return "Poll";
   }
}
