/*
 * Checks the generated protos.Zero bindings without any server logic. The first test shows that a
 * service built from the bare ZeroImplBase answers UNIMPLEMENTED on the unary, server-streaming
 * and bidirectional paths. The second shows that the service descriptor lists exactly the eight
 * methods with their call types and is linked to the protobuf schema descriptors. The first test
 * owns its server and channel and releases both in its finally block.
 */
package io.dgraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.Server;
import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.protobuf.ProtoMethodDescriptorSupplier;
import io.grpc.protobuf.ProtoServiceDescriptorSupplier;
import io.grpc.stub.StreamObserver;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ZeroGrpcTest {

  @Test
  public void baseWithoutOverridesAnswersUnimplemented() throws Exception {
    // Port 0 lets the system pick a free port. The anonymous subclass overrides nothing, so every
    // method keeps the base behaviour.
    Server server = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", 0))
        .addService(new ZeroGrpc.ZeroImplBase() {}).build().start();
    ManagedChannel channel =
        NettyChannelBuilder.forAddress("127.0.0.1", server.getPort()).usePlaintext().build();
    try {
      ZeroGrpc.ZeroBlockingStub blocking = ZeroGrpc.newBlockingStub(channel);
      StatusRuntimeException unary = assertThrows(StatusRuntimeException.class,
          () -> blocking.assignUids(DgraphProto.Num.newBuilder().setVal(1).build()));
      assertEquals(Status.Code.UNIMPLEMENTED, unary.getStatus().getCode());
      // The blocking oracle call returns its iterator before any answer arrives, and the failure
      // surfaces on hasNext, so that is the call expected to throw.
      StatusRuntimeException oracle = assertThrows(StatusRuntimeException.class,
          () -> blocking.oracle(DgraphProto.Payload.getDefaultInstance()).hasNext());
      assertEquals(Status.Code.UNIMPLEMENTED, oracle.getStatus().getCode());

      // This is completed with the error passed to onError, or with null if the stream ends
      // normally; null does not give UNIMPLEMENTED, so that case fails the test.
      CompletableFuture<Throwable> error = new CompletableFuture<>();
      StreamObserver<DgraphProto.Group> groups =
          ZeroGrpc.newStub(channel).update(new StreamObserver<DgraphProto.MembershipState>() {
            @Override public void onNext(DgraphProto.MembershipState state) {}
            @Override public void onError(Throwable t) { error.complete(t); }
            @Override public void onCompleted() { error.complete(null); }
          });
      // The error arrives asynchronously, so the test waits up to ten seconds for it below.
      groups.onNext(DgraphProto.Group.getDefaultInstance());
      assertEquals(Status.Code.UNIMPLEMENTED,
          Status.fromThrowable(error.get(10, TimeUnit.SECONDS)).getCode());
    } finally {
      channel.shutdownNow();
      server.shutdownNow();
    }
  }

  @Test
  public void serviceDescriptorMatchesTheSchema() {
    // Map.of rejects duplicate keys, so this map only builds if the eight constants are distinct
    // descriptors.
    Map<MethodDescriptor<?, ?>, MethodDescriptor.MethodType> methods = Map.of(
        ZeroGrpc.METHOD_CONNECT, MethodDescriptor.MethodType.UNARY,
        ZeroGrpc.METHOD_UPDATE, MethodDescriptor.MethodType.BIDI_STREAMING,
        ZeroGrpc.METHOD_ORACLE, MethodDescriptor.MethodType.SERVER_STREAMING,
        ZeroGrpc.METHOD_SHOULD_SERVE, MethodDescriptor.MethodType.UNARY,
        ZeroGrpc.METHOD_ASSIGN_UIDS, MethodDescriptor.MethodType.UNARY,
        ZeroGrpc.METHOD_TIMESTAMPS, MethodDescriptor.MethodType.UNARY,
        ZeroGrpc.METHOD_COMMIT_OR_ABORT, MethodDescriptor.MethodType.UNARY,
        ZeroGrpc.METHOD_TRY_ABORT, MethodDescriptor.MethodType.UNARY);
    io.grpc.ServiceDescriptor service = ZeroGrpc.getServiceDescriptor();
    assertEquals("protos.Zero", service.getName());
    // Comparing the two sets catches both a missing method and an extra one.
    assertEquals(methods.keySet(), new HashSet<>(service.getMethods()));
    com.google.protobuf.Descriptors.ServiceDescriptor zero =
        ((ProtoServiceDescriptorSupplier) service.getSchemaDescriptor()).getServiceDescriptor();
    assertNotNull(zero);
    assertEquals("protos.Zero", zero.getFullName());

    methods.forEach((method, type) -> {
      assertEquals(type, method.getType());
      com.google.protobuf.Descriptors.MethodDescriptor proto =
          ((ProtoMethodDescriptorSupplier) method.getSchemaDescriptor()).getMethodDescriptor();
      // The full method name is given as the failure message, so a method with no schema link is
      // named in the failure.
      assertNotNull(method.getFullMethodName(), proto);
      assertSame(zero, proto.getService());
      assertEquals(method.getFullMethodName(), "protos.Zero/" + proto.getName());
      // Only the bidirectional update streams from the client, while both streaming kinds, update
      // and oracle, stream from the server.
      assertEquals(type == MethodDescriptor.MethodType.BIDI_STREAMING, proto.isClientStreaming());
      assertEquals(type != MethodDescriptor.MethodType.UNARY, proto.isServerStreaming());
    });
  }
}
