/*
 * Maps operator and function symbols to the graph builders that handle them. Both registries are
 * filled once in the static initializer and shared by all callers. Lookups are exact string
 * matches on getSymbol(), and an unknown symbol throws IllegalArgumentException rather than
 * returning null.
 */
package com.bytedance.ruler.fff.builder;

import com.bytedance.ruler.RulerSDK;
import com.bytedance.ruler.base.interfaces.Func;
import com.bytedance.ruler.base.interfaces.Operator;

import java.util.HashMap;
import java.util.Map;

public class GraphBuilderFactory {
    /**
     * Each registered builder is one instance reused for every build, so any field added to a
     * builder would be shared across builds.
     */
    private static Map<String, AbsGraphNodeBuilder> operatorBuilders = new HashMap<>();
    private static Map<String, AbsGraphNodeBuilder> functionBuilders = new HashMap<>();

    static {
        operatorBuilders.put("in", new InOperatorGraphBuilder());
        operatorBuilders.put("isIntersect", new IsIntersectOperatorGraphBuilder());
        operatorBuilders.put("out", new OutOperatorGraphBuilder());
        operatorBuilders.put("==", new EqualOperatorGraphBuilder());
        operatorBuilders.put("!=", new NotEqualOperatorGraphBuilder());
        operatorBuilders.put("&&", new AndOperatorGraphNodeBuilder());
        operatorBuilders.put("||", new OrOperatorGraphNodeBuilder());
        operatorBuilders.put("matches", new StringOperationBuilders.MatchesGraphBuilder());
        operatorBuilders.put("endwith", new StringOperationBuilders.EndWithGraphBuilder());
        operatorBuilders.put("startwith", new StringOperationBuilders.StartWithGraphBuilder());
        operatorBuilders.put("contains", new StringOperationBuilders.ContainsGraphBuilder());
        operatorBuilders.put("!", new NotOperatorGraphNodeBuilder());

        // Only "array" is registered, so any other function symbol fails in getBuilder(Func).
        functionBuilders.put("array", new ArrayFunctionGraphBuilder());
    }

    public static AbsGraphNodeBuilder getBuilder(Operator operator){
        // When the trie option is on, "matches" bypasses the registry and gets a fresh
        // TrieOperatorGraphBuilder on every call; otherwise it falls through to
        // MatchesGraphBuilder.
        if (operator.getSymbol().equals("matches") && RulerSDK.enableTrie()) {
            return new TrieOperatorGraphBuilder();
        }
        AbsGraphNodeBuilder ret = operatorBuilders.get(operator.getSymbol());
        if(ret == null){
            throw new IllegalArgumentException("unsupported graph build operator = " + operator.getSymbol());
        }
        return ret;
    }

    public static AbsGraphNodeBuilder getBuilder(Func func){
        AbsGraphNodeBuilder ret = functionBuilders.get(func.getSymbol());
        if(ret == null){
            throw new IllegalArgumentException("unsupported graph build func = " + func.getSymbol());
        }
        return ret;
    }


}
