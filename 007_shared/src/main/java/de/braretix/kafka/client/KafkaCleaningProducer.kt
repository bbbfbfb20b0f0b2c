package de.braretix.kafka.client

import org.apache.kafka.clients.producer.Producer
import org.apache.kafka.clients.producer.ProducerRecord
import org.apache.kafka.clients.producer.RecordMetadata
import org.slf4j.LoggerFactory
import java.time.Duration
import java.util.concurrent.Future

/**
 * A Kafka producer that cleans up after itself: a failed send is logged instead of being lost unseen, and [close]
 * sends what is still buffered before it closes the underlying producer (e.g. a `KafkaProducer`).
 */
open class KafkaCleaningProducer<K, V>(
    private val producer: Producer<K, V>,
) : AutoCloseable {

    open fun send(record: ProducerRecord<K, V>): Future<RecordMetadata> {
        // The callback runs once the send completes; it only logs, and the returned Future still
        // fails for callers that wait on it.
        return producer.send(record) { _, exception ->
            if (exception != null) {
                LOG.error("Failed to send record with key {} to topic {}.", record.key(), record.topic(), exception)
            }
        }
    }

    override fun close() {
        // Flush first so buffered records go out; close then waits at most CLOSE_TIMEOUT, 30
        // seconds.
        producer.flush()
        producer.close(CLOSE_TIMEOUT)
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(KafkaCleaningProducer::class.java)
        private val CLOSE_TIMEOUT = Duration.ofSeconds(30)
    }
}
