// Stand-in for DataFixerUpper's RecordCodecBuilder: builds a codec of a record from its fields.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private interface Decoder<F> {
        <T> F decode(DynamicOps<T> ops, T input);
    }

    private final Decoder<F> decoder;

    private RecordCodecBuilder(Decoder<F> decoder) {
        this.decoder = decoder;
    }

    public RecordCodecBuilder(MapCodec<F> field) {
        this(new Decoder<>() {
            @Override
            public <T> F decode(DynamicOps<T> ops, T input) {
                return field.decode(ops, input);
            }
        });
    }

    private static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> app) {
        return (RecordCodecBuilder<O, F>) app;
    }

    /**
     * The codec made here can only parse, and a missing or mistyped field throws; DataFixerUpper's
     * create gives a codec that also encodes and reports failures as DataResult errors.
     */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        return new Codec<>() {
            @Override
            public <T> O parse(DynamicOps<T> ops, T input) {
                return record.decoder.decode(ops, input);
            }
        };
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> {
        public <T1> Products.P1<Mu<O>, T1> group(App<Mu<O>, T1> first) {
            return new Products.P1<>(first);
        }

        @SuppressWarnings("unchecked")
        public <F, T1, R> App<F, R> map(App<F, T1> first, Function<T1, R> function) {
            RecordCodecBuilder<O, T1> a = (RecordCodecBuilder<O, T1>) first;
            return (App<F, R>) new RecordCodecBuilder<O, R>(new Decoder<>() {
                @Override
                public <T> R decode(DynamicOps<T> ops, T input) {
                    return function.apply(a.decoder.decode(ops, input));
                }
            });
        }

        @SuppressWarnings("unchecked")
        public <F, T1, T2, R> App<F, R> map2(App<F, T1> first, App<F, T2> second, BiFunction<T1, T2, R> function) {
            RecordCodecBuilder<O, T1> a = (RecordCodecBuilder<O, T1>) first;
            RecordCodecBuilder<O, T2> b = (RecordCodecBuilder<O, T2>) second;
            return (App<F, R>) new RecordCodecBuilder<O, R>(new Decoder<>() {
                @Override
                public <T> R decode(DynamicOps<T> ops, T input) {
                    return function.apply(a.decoder.decode(ops, input), b.decoder.decode(ops, input));
                }
            });
        }
    }
}
