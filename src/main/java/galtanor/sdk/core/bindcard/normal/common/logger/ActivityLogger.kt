package galtanor.sdk.core.bindcard.normal.common.logger

import app.pay.pwd.action.PwdActionHandler

/** Logger of the bind-card half-screen pages (the ID type selector): its events go through the bind-card log utils. */
class ActivityLogger : PwdActionHandler
