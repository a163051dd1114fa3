/*
 * Value class holding one flag that says whether this is the main process; equals, hashCode and
 * toString use only that flag, so two instances with the same flag compare equal and hash alike.
 */
package device;

// Information about the current process.
public final class ProcessInfo {

    public final boolean isMainProcess;

    public ProcessInfo(boolean isMainProcess) {
        this.isMainProcess = isMainProcess;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof ProcessInfo)) return false;
        ProcessInfo other = (ProcessInfo) o;
        return isMainProcess == other.isMainProcess;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isMainProcess);
    }

    @Override
    public String toString() {
        return "ProcessInfo(isMainProcess=" + isMainProcess + ")";
    }
}
