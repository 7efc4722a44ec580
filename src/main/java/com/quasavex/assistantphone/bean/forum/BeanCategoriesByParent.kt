/*
 * A list of categories that Gson can parse directly; @Keep stops shrinking from renaming it.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class BeanCategoriesByParent : ArrayList<Category>()
