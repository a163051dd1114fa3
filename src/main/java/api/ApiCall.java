/*
 * Bundles a RemoteCall with an integer method key and can be made only through the nested Builder.
 * build() requires a call but not a key, so the key stays 0 if setMethodKey is never called.
 * execute hands the service and the completion source straight to the call.
 */
package api;

import tasks.CompletionSource;

/**
 * A remote call ready for an API to run: the call itself and the method key that names it to the
 * service.
 */
public final class ApiCall {
   private final RemoteCall call;
   private final int methodKey;

   private ApiCall(RemoteCall call, int methodKey) {
      this.call = call;
      this.methodKey = methodKey;
   }

   public static Builder builder() {
      return new Builder();
   }

   /**
    * Runs the call against the connected service; the call completes the source.
    */
   public void execute(Object service, CompletionSource source) {
      this.call.accept(service, source);
   }

   public static final class Builder {
      private RemoteCall call;
      private int methodKey;

      private Builder() {
      }

      public Builder run(RemoteCall call) {
         this.call = call;
         return this;
      }

      public Builder setMethodKey(int methodKey) {
         this.methodKey = methodKey;
         return this;
      }

      public ApiCall build() {
         // Checked here so that execute can never run with a null call.
         if(this.call == null) {
            throw new IllegalArgumentException("execute parameter required");
         }
         return new ApiCall(this.call, this.methodKey);
      }
   }
}
