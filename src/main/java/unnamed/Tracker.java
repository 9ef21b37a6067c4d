package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The metrics of a radio's performance: each names the model that measures it (by its type, built
 * on first use), a label, and the value class through which its value is read.
 */
public final class Tracker extends AbstractItem {
    private final ComponentHost models;
    private final List metrics = new ArrayList();

    public Tracker(ComponentHost models, DeviceModel terminal, CommandKey unit, ViewContext context) {
        super(context);
        Preconditions.requireNotNull(models, terminal, unit);
        this.models = models;
    }

    public synchronized void addMetric(String key, ComponentType type, String label, String valueClass) {
        Preconditions.requireNotNull(key, type, label, valueClass);
        metrics.add(new Metric(key, type, label, valueClass));
    }

    public synchronized Metric[] getMetrics() {
        return (Metric[]) metrics.toArray(new Metric[metrics.size()]);
    }

    public final class Metric {
        public final String key;
        public final ComponentType type;
        public final String label;
        private final String valueClass;

        Metric(String key, ComponentType type, String label, String valueClass) {
            this.key = key;
            this.type = type;
            this.label = label;
            this.valueClass = valueClass;
        }

        public Observable getModel() {
            return models.findModel(type, ChannelType.PRIMARY, true);
        }

        /**
         * The value through the one method of the metric's value class; null while the model has
         * no data, or when it does not measure this metric.
         */
        public Object getValue() {
            Observable model = getModel();
            if (model instanceof AbstractStatePanel) {
                AbstractStatePanel polled = (AbstractStatePanel) model;
                if (!polled.hasData() || !(polled instanceof SensorReading) && !polled.hasAttribute(key)) {
                    return null;
                }
            }
            try {
                Class reads = Class.forName(valueClass);
                if (!reads.isInstance(model)) {
                    return null;
                }
                Method getter = reads.getDeclaredMethods()[0];
                return getter.invoke(model);
            } catch (Exception e) {
                throw new IllegalStateException("Cannot read " + label + " through " + valueClass, e);
            }
        }
    }
}
