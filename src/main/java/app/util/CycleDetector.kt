package app.util

import com.google.firebase.components.Component

/**
 * The graph that detectCycles builds. Firebase keeps its own CycleDetector, with these nested
 * classes, package-private, so they cannot be reached from this package at run time.
 */
internal object CycleDetector {
    /**
     * A provided interface; only a set interface may have more than one provider.
     */
    data class Dep(val anInterface: Class<*>, val isSet: Boolean)

    /**
     * A component with the nodes it depends on and the nodes that depend on it.
     */
    class ComponentNode(val component: Component<*>) {
        val dependencies: MutableSet<ComponentNode> = HashSet()
        private val dependents: MutableSet<ComponentNode> = HashSet()

        val isRoot: Boolean
            get() = dependents.isEmpty()

        val isLeaf: Boolean
            get() = dependencies.isEmpty()

        fun addDependency(node: ComponentNode) {
            dependencies.add(node)
        }

        fun addDependent(node: ComponentNode) {
            dependents.add(node)
        }

        fun removeDependent(node: ComponentNode) {
            dependents.remove(node)
        }
    }
}
