// Stand-in for the boost SDK's scheduled task of a queued request (the request only prints it).
package request.dispatch;

public class Task2 {
}
