// Stand-in for the alliance SDK's event sender (the tree's P09 copy is still excluded: delete this when it comes in).
package com.bytedance.alliance.services.interfaze;

public interface IEventSenderService {
}
