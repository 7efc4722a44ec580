/*
 * Holds one pending capability request: its type, level, timeout and strategies, plus the
 * timestamps used to order it among other requests. The constructor derives the update and timeout
 * strategies from the type's ordinal. compareTo orders requests by creation time, level or
 * timeout, depending on the other request's update strategy. handle and task hold the applied
 * CapabilityRequest and the owning Task2.
 */
package request.dispatch;

import android.ss.com.vboost.CapabilityType;
import android.ss.com.vboost.FrequencyLevel;
import android.ss.com.vboost.request.NotifyStrategy;
import android.ss.com.vboost.request.TimeoutStrategy;
import android.ss.com.vboost.request.UpdateStrategy;

import media.boost.sdk.capability.ResultListener;
import app.boost.cpu.CapabilityRequest;
import app.util.text.TextHelper;

public class Request2 implements Comparable {

    public static final String TAG = Request2.class.getSimpleName();

    public CapabilityType type;
    public FrequencyLevel level;
    /**
     * This is the total budget; getRemainingTime subtracts the span from createTime to commitTime.
     */
    public long timeoutMs;
    public boolean sync;
    public TimeoutStrategy timeoutStrategy;
    public NotifyStrategy notifyStrategy;
    public UpdateStrategy updateStrategy;
    public ResultListener listener;

    public long createTime;
    public long commitTime;

    public CapabilityRequest handle;
    public Task2 task;

    static {
        FrequencyLevel level = FrequencyLevel.LEVEL_9;
    }

    public Request2(CapabilityType type) {
        this.type = type;
        // Even ordinals 0 to 8 get LAGER, odd ordinals 1 to 9 get SMALL, and 10 to 17 get FIFO;
        // any other ordinal leaves updateStrategy null.
        switch (type.ordinal()) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
                this.updateStrategy = UpdateStrategy.LAGER;
                break;
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
                this.updateStrategy = UpdateStrategy.SMALL;
                break;
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
                this.updateStrategy = UpdateStrategy.FIFO;
                break;
            default:
                break;
        }
        // Ordinals 0 to 9 get USE_OURS; 10, 11, 12, 15 and 17 get USER_CANCEL; 13 and 16 get
        // ONE_TIME; 14 and anything above 17 leave timeoutStrategy null.
        switch (type.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                this.timeoutStrategy = TimeoutStrategy.USE_OURS;
                break;
            case 10:
            case 11:
            case 12:
            case 15:
            case 17:
                this.timeoutStrategy = TimeoutStrategy.USER_CANCEL;
                break;
            case 13:
            case 16:
                this.timeoutStrategy = TimeoutStrategy.ONE_TIME;
                break;
            default:
                break;

        }
        // Both timestamps start at the same instant, so getRemainingTime returns exactly timeoutMs
        // until commitTime is moved.
        commitTime = createTime = System.currentTimeMillis();
    }

    /**
     * Example: timeoutMs 3000, createTime 1000 and commitTime 1800 give 2200. The result goes
     * negative once commitTime passes createTime + timeoutMs.
     */
    public long getRemainingTime() {
        return timeoutMs - (commitTime - createTime);
    }

    /**
     * The raw Comparable argument is cast to Request2, so comparing against any other type throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        Request2 other = (Request2) o;
        int result;
        // The branch is chosen by the other request's updateStrategy, not this one's, and it must
        // be non-null. Two requests with different strategies can therefore order differently
        // depending on which one is the receiver.
        switch (other.updateStrategy.ordinal()) {
            case 0:
                // Older createTime sorts first, and a tie is forced to -1 so two requests are
                // never equal here; for example, both created at 500 gives -1.
                result = createTime > other.createTime ? 1 : (createTime == other.createTime ? 0 : -1);
                if (result == 0) {
                    result = -1;
                }
                break;
            case 1:
                // This branch reverses the order: a newer createTime sorts first, and equal times
                // give 0.
                result = createTime >= other.createTime ? (createTime == other.createTime ? 0 : -1) : 1;
                break;
            case 2:
                // Levels are compared by ascending ordinal, with createTime, older first, breaking
                // ties; both levels must be non-null.
                result = level.ordinal() > other.level.ordinal() ? 1 : (level.ordinal() == other.level.ordinal() ? 0 : -1);
                if ( result != 0) {
                    break;
                }
                result = createTime > other.createTime ? 1 : (createTime == other.createTime ? 0 : -1);
                break;
            case 3:
                // The higher level sorts first, and a null level on either side gives 1. Equal
                // levels fall through to timeoutMs, longer first, then to createTime, older first.
                result = level != null && other.level != null && level.ordinal() >= other.level.ordinal() ? (level.ordinal() == other.level.ordinal() ? 0 : -1) : 1;
                if( result != 0) {
                    break;
                }
                result = timeoutMs < other.timeoutMs ? 1 : (timeoutMs == other.timeoutMs ? 0 : -1);
                if( result != 0) {
                    break;
                }
                result = createTime > other.createTime ? 1 : (createTime == other.createTime ? 0 : -1);
                break;
            default:
                // Any other strategy ordinal orders by ascending createTime only.
                result = createTime > other.createTime ? 1 : (createTime == other.createTime ? 0 : -1);
                break;
        }
        return result;
    }

    @Override
    public String toString() {
        // tid, priority, cluster and info are printed as the constants 0, 0, null and null, since
        // Request2 holds no such fields.
        return TextHelper.newBuilderWithString("Request{type=")
                .append(type)
                .append(", level=")
                .append(level)
                .append(", timeout=")
                .append(timeoutMs)
                .append(", tid=")
                .append(0)
                .append(", priority=")
                .append(0)
                .append(", cluster=")
                .append((Object) null)
                .append(", timeoutStrategy=")
                .append(timeoutStrategy)
                .append(", createTime=")
                .append(createTime)
                .append(", updateStrategy=")
                .append(updateStrategy)
                .append(", info=")
                .append((Object) null)
                .append(", commitTime=")
                .append(commitTime)
                .append(", task=")
                .append(task)
                .append('}').toString();
    }
}
