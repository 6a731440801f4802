// Stand-in for DataFixerUpper's Products: the fields of a record codec being built.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Unlike DataFixerUpper's, which run to P16 over any Applicative, these stop at two fields and
 * take RecordCodecBuilder instances.
 */
public interface Products {
    final class P1<F, T1> {
        private final App<F, T1> first;

        public P1(App<F, T1> first) {
            this.first = first;
        }

        public <T2> P2<F, T1, T2> and(App<F, T2> second) {
            return new P2<>(first, second);
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return instance.map(first, function);
        }
    }

    final class P2<F, T1, T2> {
        private final App<F, T1> first;
        private final App<F, T2> second;

        public P2(App<F, T1> first, App<F, T2> second) {
            this.first = first;
            this.second = second;
        }

        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, BiFunction<T1, T2, R> function) {
            return instance.map2(first, second, function);
        }
    }
}
