/*
 * Defines the gRPC client and server bindings for the service named "protos.Zero", whose eight
 * RPCs exchange message types from DgraphProto. Each RPC has a static MethodDescriptor that fixes
 * its call type, its full wire name and its protobuf marshallers; the three client stub classes
 * and the server registration in ZeroImplBase.bindService refer to these same descriptor objects.
 * On the client side, a Channel is wrapped by newStub, newBlockingStub or newFutureStub, and each
 * stub method opens a call on that channel with the stub's CallOptions. On the server side,
 * bindService wraps each RPC in a MethodHandlers instance, which routes incoming calls back to the
 * overridable methods by an integer id. The combined ServiceDescriptor is built lazily on first
 * request and cached in a volatile field.
 */
package io.dgraph;

import static io.grpc.MethodDescriptor.generateFullMethodName;
import static io.grpc.stub.ClientCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ClientCalls.asyncServerStreamingCall;
import static io.grpc.stub.ClientCalls.asyncUnaryCall;
import static io.grpc.stub.ClientCalls.blockingServerStreamingCall;
import static io.grpc.stub.ClientCalls.blockingUnaryCall;
import static io.grpc.stub.ClientCalls.futureUnaryCall;
import static io.grpc.stub.ServerCalls.asyncBidiStreamingCall;
import static io.grpc.stub.ServerCalls.asyncServerStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnaryCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedStreamingCall;
import static io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall;

/**
 * Holds only static members and nested types; the private constructor keeps it from being
 * instantiated.
 */
public final class ZeroGrpc {

  private ZeroGrpc() {}

  /**
   * Used by getServiceDescriptor, while each method descriptor repeats the same "protos.Zero"
   * literal, so a rename has to change both places for the service and its methods to stay
   * consistent.
   */
  public static final String SERVICE_NAME = "protos.Zero";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.Member,
      io.dgraph.DgraphProto.ConnectionState> METHOD_CONNECT =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.Member, io.dgraph.DgraphProto.ConnectionState>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "Connect"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.Member.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.ConnectionState.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("Connect"))
          .build();
  /**
   * Bidirectional streaming: the client sends any number of Group messages and the server answers
   * with any number of MembershipState messages over one call, so only the async stub and a
   * streaming server handler can serve it.
   */
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.Group,
      io.dgraph.DgraphProto.MembershipState> METHOD_UPDATE =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.Group, io.dgraph.DgraphProto.MembershipState>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.BIDI_STREAMING)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "Update"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.Group.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.MembershipState.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("Update"))
          .build();
  /**
   * Server streaming: one Payload request yields a stream of OracleDelta responses, which is why
   * the future stub has no oracle method and the blocking stub returns an Iterator.
   */
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.Payload,
      io.dgraph.DgraphProto.OracleDelta> METHOD_ORACLE =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.Payload, io.dgraph.DgraphProto.OracleDelta>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.SERVER_STREAMING)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "Oracle"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.Payload.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.OracleDelta.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("Oracle"))
          .build();
  /**
   * Request and response are both Tablet, so the marshaller for each direction is built from the
   * same default instance.
   */
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.Tablet,
      io.dgraph.DgraphProto.Tablet> METHOD_SHOULD_SERVE =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.Tablet, io.dgraph.DgraphProto.Tablet>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "ShouldServe"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.Tablet.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.Tablet.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("ShouldServe"))
          .build();
  /**
   * Shares its request and response types with METHOD_TIMESTAMPS; the two are told apart on the
   * wire only by the full method name, for example "protos.Zero/AssignUids" versus
   * "protos.Zero/Timestamps".
   */
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.Num,
      io.dgraph.DgraphProto.AssignedIds> METHOD_ASSIGN_UIDS =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.Num, io.dgraph.DgraphProto.AssignedIds>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "AssignUids"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.Num.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.AssignedIds.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("AssignUids"))
          .build();
  /**
   * Same Num to AssignedIds signature as METHOD_ASSIGN_UIDS, but registered under a separate name
   * and handler id, so the server dispatches it to timestamps rather than assignUids.
   */
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.Num,
      io.dgraph.DgraphProto.AssignedIds> METHOD_TIMESTAMPS =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.Num, io.dgraph.DgraphProto.AssignedIds>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "Timestamps"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.Num.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.AssignedIds.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("Timestamps"))
          .build();
  /**
   * Unary call whose request and response are both TxnContext.
   */
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.TxnContext,
      io.dgraph.DgraphProto.TxnContext> METHOD_COMMIT_OR_ABORT =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.TxnContext, io.dgraph.DgraphProto.TxnContext>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "CommitOrAbort"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.TxnContext.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.TxnContext.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("CommitOrAbort"))
          .build();
  /**
   * Unary call whose request and response are both TxnTimestamps.
   */
  public static final io.grpc.MethodDescriptor<io.dgraph.DgraphProto.TxnTimestamps,
      io.dgraph.DgraphProto.TxnTimestamps> METHOD_TRY_ABORT =
      io.grpc.MethodDescriptor.<io.dgraph.DgraphProto.TxnTimestamps, io.dgraph.DgraphProto.TxnTimestamps>newBuilder()
          .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
          .setFullMethodName(generateFullMethodName(
              "protos.Zero", "TryAbort"))
          .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.TxnTimestamps.getDefaultInstance()))
          .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
              io.dgraph.DgraphProto.TxnTimestamps.getDefaultInstance()))
          .setSchemaDescriptor(new ZeroMethodDescriptorSupplier("TryAbort"))
          .build();

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ZeroStub newStub(io.grpc.Channel channel) {
    // The returned stub carries default CallOptions; deadlines or other options are applied by the
    // AbstractStub "with" methods, which create a new stub through build.
    return new ZeroStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ZeroBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Each call on this stub blocks the calling thread until the server replies; the bidirectional
    // update RPC has no method here because it cannot be driven synchronously.
    return new ZeroBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ZeroFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Only the six unary RPCs appear on this stub, since a single future cannot represent a
    // response stream.
    return new ZeroFutureStub(channel);
  }

  /**
   * Server-side base class: a service overrides the handler methods it supports, and any method
   * left alone answers its call with an UNIMPLEMENTED status through the ServerCalls helpers
   * instead of leaving the client waiting.
   */
  public static abstract class ZeroImplBase implements io.grpc.BindableService {

    public void connect(io.dgraph.DgraphProto.Member request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.ConnectionState> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_CONNECT, responseObserver);
    }

    /**
     * Unlike the other handlers this one returns the observer that receives the client's Group
     * stream; the default returns an observer obtained from asyncUnimplementedStreamingCall while
     * the call is ended with UNIMPLEMENTED.
     */
    public io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.Group> update(
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.MembershipState> responseObserver) {
      return asyncUnimplementedStreamingCall(METHOD_UPDATE, responseObserver);
    }

    public void oracle(io.dgraph.DgraphProto.Payload request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.OracleDelta> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_ORACLE, responseObserver);
    }

    public void shouldServe(io.dgraph.DgraphProto.Tablet request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.Tablet> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_SHOULD_SERVE, responseObserver);
    }

    public void assignUids(io.dgraph.DgraphProto.Num request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.AssignedIds> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_ASSIGN_UIDS, responseObserver);
    }

    public void timestamps(io.dgraph.DgraphProto.Num request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.AssignedIds> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_TIMESTAMPS, responseObserver);
    }

    public void commitOrAbort(io.dgraph.DgraphProto.TxnContext request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.TxnContext> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_COMMIT_OR_ABORT, responseObserver);
    }

    public void tryAbort(io.dgraph.DgraphProto.TxnTimestamps request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.TxnTimestamps> responseObserver) {
      asyncUnimplementedUnaryCall(METHOD_TRY_ABORT, responseObserver);
    }

    /**
     * Final so that subclasses cannot change the routing table; they customise behaviour only by
     * overriding the handler methods, which MethodHandlers calls on this instance.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Each RPC is paired with the ServerCalls adapter matching its descriptor type (unary,
      // server streaming or bidi) and a MethodHandlers carrying its id; a wrong adapter or id here
      // would send calls to the wrong handler or into the AssertionError branch.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_CONNECT,
            asyncUnaryCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.Member,
                io.dgraph.DgraphProto.ConnectionState>(
                  this, METHODID_CONNECT)))
          .addMethod(
            METHOD_UPDATE,
            asyncBidiStreamingCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.Group,
                io.dgraph.DgraphProto.MembershipState>(
                  this, METHODID_UPDATE)))
          .addMethod(
            METHOD_ORACLE,
            asyncServerStreamingCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.Payload,
                io.dgraph.DgraphProto.OracleDelta>(
                  this, METHODID_ORACLE)))
          .addMethod(
            METHOD_SHOULD_SERVE,
            asyncUnaryCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.Tablet,
                io.dgraph.DgraphProto.Tablet>(
                  this, METHODID_SHOULD_SERVE)))
          .addMethod(
            METHOD_ASSIGN_UIDS,
            asyncUnaryCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.Num,
                io.dgraph.DgraphProto.AssignedIds>(
                  this, METHODID_ASSIGN_UIDS)))
          .addMethod(
            METHOD_TIMESTAMPS,
            asyncUnaryCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.Num,
                io.dgraph.DgraphProto.AssignedIds>(
                  this, METHODID_TIMESTAMPS)))
          .addMethod(
            METHOD_COMMIT_OR_ABORT,
            asyncUnaryCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.TxnContext,
                io.dgraph.DgraphProto.TxnContext>(
                  this, METHODID_COMMIT_OR_ABORT)))
          .addMethod(
            METHOD_TRY_ABORT,
            asyncUnaryCall(
              new MethodHandlers<
                io.dgraph.DgraphProto.TxnTimestamps,
                io.dgraph.DgraphProto.TxnTimestamps>(
                  this, METHODID_TRY_ABORT)))
          .build();
    }
  }

  /**
   * Asynchronous stub: every method returns immediately and delivers results, completion or an
   * error to the supplied StreamObserver.
   */
  public static final class ZeroStub extends io.grpc.stub.AbstractStub<ZeroStub> {
    /**
     * Private so that callers obtain instances only through ZeroGrpc.newStub.
     */
    private ZeroStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ZeroStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub whenever a "with" method derives a stub with changed options, so the
     * copy keeps this concrete type and the same channel.
     */
    @java.lang.Override
    protected ZeroStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ZeroStub(channel, callOptions);
    }

    /**
     * A fresh ClientCall is created per invocation from the channel and this stub's current
     * CallOptions, so one stub can issue many concurrent calls.
     */
    public void connect(io.dgraph.DgraphProto.Member request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.ConnectionState> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_CONNECT, getCallOptions()), request, responseObserver);
    }

    /**
     * The returned observer is the request side: the caller pushes Group messages with onNext and
     * ends its half of the stream with onCompleted, while MembershipState replies arrive on
     * responseObserver independently of that order.
     */
    public io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.Group> update(
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.MembershipState> responseObserver) {
      return asyncBidiStreamingCall(
          getChannel().newCall(METHOD_UPDATE, getCallOptions()), responseObserver);
    }

    /**
     * The single Payload is sent once; each OracleDelta the server emits arrives as a separate
     * onNext on responseObserver, followed by onCompleted or onError.
     */
    public void oracle(io.dgraph.DgraphProto.Payload request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.OracleDelta> responseObserver) {
      asyncServerStreamingCall(
          getChannel().newCall(METHOD_ORACLE, getCallOptions()), request, responseObserver);
    }

    public void shouldServe(io.dgraph.DgraphProto.Tablet request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.Tablet> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_SHOULD_SERVE, getCallOptions()), request, responseObserver);
    }

    public void assignUids(io.dgraph.DgraphProto.Num request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.AssignedIds> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_ASSIGN_UIDS, getCallOptions()), request, responseObserver);
    }

    public void timestamps(io.dgraph.DgraphProto.Num request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.AssignedIds> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_TIMESTAMPS, getCallOptions()), request, responseObserver);
    }

    public void commitOrAbort(io.dgraph.DgraphProto.TxnContext request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.TxnContext> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_COMMIT_OR_ABORT, getCallOptions()), request, responseObserver);
    }

    public void tryAbort(io.dgraph.DgraphProto.TxnTimestamps request,
        io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.TxnTimestamps> responseObserver) {
      asyncUnaryCall(
          getChannel().newCall(METHOD_TRY_ABORT, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Blocking stub: unary methods return the response directly and failures surface as a
   * StatusRuntimeException thrown to the caller.
   */
  public static final class ZeroBlockingStub extends io.grpc.stub.AbstractStub<ZeroBlockingStub> {
    private ZeroBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ZeroBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ZeroBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ZeroBlockingStub(channel, callOptions);
    }

    /**
     * Waits for the ConnectionState reply on the calling thread.
     */
    public io.dgraph.DgraphProto.ConnectionState connect(io.dgraph.DgraphProto.Member request) {
      return blockingUnaryCall(
          getChannel(), METHOD_CONNECT, getCallOptions(), request);
    }

    /**
     * The call starts at once, but reading the Iterator's hasNext or next waits until the next
     * OracleDelta or the end of the stream arrives.
     */
    public java.util.Iterator<io.dgraph.DgraphProto.OracleDelta> oracle(
        io.dgraph.DgraphProto.Payload request) {
      return blockingServerStreamingCall(
          getChannel(), METHOD_ORACLE, getCallOptions(), request);
    }

    public io.dgraph.DgraphProto.Tablet shouldServe(io.dgraph.DgraphProto.Tablet request) {
      return blockingUnaryCall(
          getChannel(), METHOD_SHOULD_SERVE, getCallOptions(), request);
    }

    public io.dgraph.DgraphProto.AssignedIds assignUids(io.dgraph.DgraphProto.Num request) {
      return blockingUnaryCall(
          getChannel(), METHOD_ASSIGN_UIDS, getCallOptions(), request);
    }

    public io.dgraph.DgraphProto.AssignedIds timestamps(io.dgraph.DgraphProto.Num request) {
      return blockingUnaryCall(
          getChannel(), METHOD_TIMESTAMPS, getCallOptions(), request);
    }

    public io.dgraph.DgraphProto.TxnContext commitOrAbort(io.dgraph.DgraphProto.TxnContext request) {
      return blockingUnaryCall(
          getChannel(), METHOD_COMMIT_OR_ABORT, getCallOptions(), request);
    }

    public io.dgraph.DgraphProto.TxnTimestamps tryAbort(io.dgraph.DgraphProto.TxnTimestamps request) {
      return blockingUnaryCall(
          getChannel(), METHOD_TRY_ABORT, getCallOptions(), request);
    }
  }

  /**
   * Future stub: each method starts its call and returns a ListenableFuture that completes with
   * the single response or fails with the call's error status.
   */
  public static final class ZeroFutureStub extends io.grpc.stub.AbstractStub<ZeroFutureStub> {
    private ZeroFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private ZeroFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ZeroFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new ZeroFutureStub(channel, callOptions);
    }

    /**
     * The future is tied to the ClientCall created here; gRPC's futureUnaryCall cancels that call
     * if the future is cancelled.
     */
    public com.google.common.util.concurrent.ListenableFuture<io.dgraph.DgraphProto.ConnectionState> connect(
        io.dgraph.DgraphProto.Member request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_CONNECT, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<io.dgraph.DgraphProto.Tablet> shouldServe(
        io.dgraph.DgraphProto.Tablet request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_SHOULD_SERVE, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<io.dgraph.DgraphProto.AssignedIds> assignUids(
        io.dgraph.DgraphProto.Num request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_ASSIGN_UIDS, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<io.dgraph.DgraphProto.AssignedIds> timestamps(
        io.dgraph.DgraphProto.Num request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_TIMESTAMPS, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<io.dgraph.DgraphProto.TxnContext> commitOrAbort(
        io.dgraph.DgraphProto.TxnContext request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_COMMIT_OR_ABORT, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<io.dgraph.DgraphProto.TxnTimestamps> tryAbort(
        io.dgraph.DgraphProto.TxnTimestamps request) {
      return futureUnaryCall(
          getChannel().newCall(METHOD_TRY_ABORT, getCallOptions()), request);
    }
  }

  /**
   * Dispatch ids used by MethodHandlers; the unary and server-streaming methods come first and the
   * bidirectional update comes last, matching the two invoke overloads they are routed through.
   */
  private static final int METHODID_CONNECT = 0;
  private static final int METHODID_ORACLE = 1;
  private static final int METHODID_SHOULD_SERVE = 2;
  private static final int METHODID_ASSIGN_UIDS = 3;
  private static final int METHODID_TIMESTAMPS = 4;
  private static final int METHODID_COMMIT_OR_ABORT = 5;
  private static final int METHODID_TRY_ABORT = 6;
  /**
   * Only this id is handled by the observer-returning invoke overload; using it with the
   * request-taking overload would hit the AssertionError default.
   */
  private static final int METHODID_UPDATE = 7;

  /**
   * Implements all four ServerCalls method interfaces so one class can be handed to whichever
   * adapter bindService chooses; the methodId fixed at construction decides which ZeroImplBase
   * method each call reaches.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service instance whose overridden handlers receive the calls; bindService passes itself
     * here.
     */
    private final ZeroImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(ZeroImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * Serves the unary and server-streaming calls: gRPC has already decoded one request, and the
     * casts are sound only because bindService pairs each id with the descriptor of the matching
     * request and response types.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, a call registered with METHODID_TIMESTAMPS (4) casts the request to Num and
      // reaches timestamps, even though assignUids takes the same types.
      switch (methodId) {
        case METHODID_CONNECT:
          serviceImpl.connect((io.dgraph.DgraphProto.Member) request,
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.ConnectionState>) responseObserver);
          break;
        case METHODID_ORACLE:
          serviceImpl.oracle((io.dgraph.DgraphProto.Payload) request,
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.OracleDelta>) responseObserver);
          break;
        case METHODID_SHOULD_SERVE:
          serviceImpl.shouldServe((io.dgraph.DgraphProto.Tablet) request,
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.Tablet>) responseObserver);
          break;
        case METHODID_ASSIGN_UIDS:
          serviceImpl.assignUids((io.dgraph.DgraphProto.Num) request,
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.AssignedIds>) responseObserver);
          break;
        case METHODID_TIMESTAMPS:
          serviceImpl.timestamps((io.dgraph.DgraphProto.Num) request,
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.AssignedIds>) responseObserver);
          break;
        case METHODID_COMMIT_OR_ABORT:
          serviceImpl.commitOrAbort((io.dgraph.DgraphProto.TxnContext) request,
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.TxnContext>) responseObserver);
          break;
        case METHODID_TRY_ABORT:
          serviceImpl.tryAbort((io.dgraph.DgraphProto.TxnTimestamps) request,
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.TxnTimestamps>) responseObserver);
          break;
        // Reached only if an id is registered with the wrong adapter, since bindService passes no
        // other ids to this overload.
        default:
          throw new AssertionError();
      }
    }

    /**
     * Serves streaming-request calls, where the handler must return the observer that gRPC feeds
     * with incoming client messages.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_UPDATE:
          return (io.grpc.stub.StreamObserver<Req>) serviceImpl.update(
              (io.grpc.stub.StreamObserver<io.dgraph.DgraphProto.MembershipState>) responseObserver);
        // Any id other than METHODID_UPDATE is a registration error, because update is the only
        // RPC with a streaming request.
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Supplies protobuf reflection descriptors so gRPC tools can map these methods back to the
   * DgraphProto schema; the file and method suppliers below share this lookup.
   */
  private static abstract class ZeroBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ZeroBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return io.dgraph.DgraphProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Looks the service up by its short name "Zero" inside the DgraphProto file; this relies on
      // that file declaring a service of exactly this name.
      return getFileDescriptor().findServiceByName("Zero");
    }
  }

  /**
   * Attached to the whole ServiceDescriptor in getServiceDescriptor, where no particular method is
   * involved.
   */
  private static final class ZeroFileDescriptorSupplier
      extends ZeroBaseDescriptorSupplier {
    ZeroFileDescriptorSupplier() {}
  }

  /**
   * One instance per method descriptor, each keeping the plain method name such as "Connect" that
   * was given when the descriptor was built.
   */
  private static final class ZeroMethodDescriptorSupplier
      extends ZeroBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final String methodName;

    ZeroMethodDescriptorSupplier(String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves lazily from the service descriptor, so the name stored here must match the RPC
      // name in the proto file exactly.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached ServiceDescriptor; volatile so a thread that sees it non-null also sees a fully built
   * descriptor.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Returns the same ServiceDescriptor on every call, building it on first use; bindService calls
   * this, so every server that binds the service shares one instance.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    // Fast path: once the field is set, callers return without taking the lock.
    if (result == null) {
      synchronized (ZeroGrpc.class) {
        // Re-read inside the lock because another thread may have built the descriptor between the
        // first check and acquiring the lock; without it the descriptor could be built twice.
        result = serviceDescriptor;
        if (result == null) {
          // Lists the same eight method descriptors that bindService registers; gRPC checks when
          // the server definition is built that its registered methods match these, so adding an
          // RPC means updating both lists.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ZeroFileDescriptorSupplier())
              .addMethod(METHOD_CONNECT)
              .addMethod(METHOD_UPDATE)
              .addMethod(METHOD_ORACLE)
              .addMethod(METHOD_SHOULD_SERVE)
              .addMethod(METHOD_ASSIGN_UIDS)
              .addMethod(METHOD_TIMESTAMPS)
              .addMethod(METHOD_COMMIT_OR_ABORT)
              .addMethod(METHOD_TRY_ABORT)
              .build();
        }
      }
    }
    // Returns the local copy rather than re-reading the volatile field.
    return result;
  }
}
