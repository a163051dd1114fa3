/*
 * Immutable value holding one flag, mainProcess; equality, hashing and the text form all depend on
 * that flag alone.
 */
package app.env;

public final class ProcessInfo {
    public final boolean mainProcess;

    public ProcessInfo(boolean mainProcess) {
        this.mainProcess = mainProcess;
    }

    public final boolean getMainProcess() {
        return mainProcess;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (!(obj instanceof ProcessInfo)) {
            return false;
        }

        ProcessInfo processInfo = (ProcessInfo)obj;
        return this.mainProcess == processInfo.mainProcess;
    }

    public int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the two possible values
        // hash differently and stay consistent with equals.
        return Boolean.hashCode(this.mainProcess);
    }

    public String toString() {
        return "ProcessInfo(isMainProcess=" + this.mainProcess + ")";
    }
}
